/*
 * Provides a Glide Key whose disk-cache digest, equality and hash depend only on a file's
 * last-modified time, not on its path. The time is read from disk at most once per instance and
 * cached. A missing file counts as 0, so two missing files are equal, as are two paths with the
 * same time.
 */
package app.image

import com.bumptech.glide.load.Key
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

// Cache key derived from the file's last-modified time.
class FileSignature(private val path: String, private var lastModified: Long = -1) : Key {

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Writes the time as 8 big-endian bytes, the ByteBuffer default order.
        messageDigest.update(ByteBuffer.allocate(8).putLong(getLastModified()).array())
    }

    fun getLastModified(): Long {
        // -1 marks "not yet read". After the first read, later changes to the file are not seen by
        // this instance.
        if (lastModified == -1L) {
            val file = File(path)
            lastModified = if (file.exists()) {
                file.lastModified()
            } else {
                0
            }
        }
        return lastModified
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FileSignature) {
            return false
        }
        return this.getLastModified() == other.getLastModified()
    }

    override fun hashCode(): Int {
        return getLastModified().hashCode()
    }

}
