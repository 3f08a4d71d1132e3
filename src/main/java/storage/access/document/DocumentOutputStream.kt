/*
 * Writes to a content URI through a FileChannel at a tracked byte position, so callers can start
 * writing at any offset by setting position first. The constructor opens a read descriptor and a
 * read-write descriptor for the same URI. The read side is exposed as inputStream. close releases
 * both streams and both descriptors.
 */
package storage.access.document

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

class DocumentOutputStream(context: Context, treeUri: Uri) : OutputStream() {
    var inputStream : FileInputStream
    private var outputStream : FileOutputStream
    private var readDescriptor : ParcelFileDescriptor?
    private var writeDescriptor : ParcelFileDescriptor?

    var position : Long = 0

    init {
        readDescriptor = context.contentResolver.openFileDescriptor(treeUri, "r")
        // If opening for writing fails, the already opened read descriptor is closed before
        // rethrowing so it does not stay open.
        writeDescriptor = try {
            context.contentResolver.openFileDescriptor(treeUri, "rw")
        } catch (e: Exception) {
            readDescriptor?.close()
            throw e
        }

        inputStream = FileInputStream(readDescriptor!!.fileDescriptor)
        outputStream = FileOutputStream(writeDescriptor!!.fileDescriptor)
    }

    /**
     * Seeks to position before every write and stores the channel's new position afterwards, e.g.
     * position 100 plus a 5-byte buffer leaves position at 105.
     */
    private fun writeBuffer(buffer: ByteBuffer) {
        val channel : FileChannel = outputStream.channel
        channel.position(position)
        channel.write(buffer)
        position = channel.position()
    }

    override fun close() {
        // Close all
        val channel : FileChannel = outputStream.channel
        // This might not be needed, because channel will be closed when main stream is.
        channel.close()
        outputStream.close()
        inputStream.close()
        readDescriptor?.close()
        writeDescriptor?.close()
    }

    /**
     * force(true) pushes both content and metadata to storage before the descriptor is synced.
     */
    override fun flush() {
        outputStream!!.channel.force(true)
        writeDescriptor?.fileDescriptor?.sync()
    }

    override fun write(b: Int) {
        val buffer = ByteBuffer.allocate(1).put(b.toByte())
        // Make the stored byte readable for the channel
        buffer.flip()
        writeBuffer(buffer)
    }

    override fun write(b: ByteArray) {
        val buffer = ByteBuffer.wrap(b)
        writeBuffer(buffer)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        // The wrapped buffer starts at off with limit off + len, so only that slice of b is
        // written.
        val buffer = ByteBuffer.wrap(b, off, len)
        writeBuffer(buffer)
    }
}
