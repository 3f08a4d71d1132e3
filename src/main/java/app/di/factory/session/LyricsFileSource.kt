/*
 * Finds lyrics text for one audio file, either in a sibling .lrc file or in the file's tags. Tag
 * lyrics are tried in this order: an ID3 SYLT frame rewritten as timestamped lines, then a USLT
 * frame, then the generic lyrics field. build returns a Flowable that runs LyricsTextLoader, which
 * calls back into readLrcFile and readTagLyrics in the order set by preferLrcFile.
 */
package app.di.factory.session

import android.content.Context
import android.webkit.MimeTypeMap
import core.usecase.UseCase
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.id3.AbstractID3v2Frame
import org.jaudiotagger.tag.id3.AbstractID3v2Tag
import org.jaudiotagger.tag.id3.Id3SupportingTag
import org.jaudiotagger.tag.id3.framebody.FrameBodySYLT
import unnamed.CallableEmitter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.math.BigInteger
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import app.logging.Timber
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import org.jaudiotagger.audio.AudioFileIO

class LyricsFileSource(val filePath: String, val preferLrcFile: Boolean) : UseCase<Context> {
    fun readLrcFile(path: String): String? {
        val originalFile = File(path)
        // Example: "/music/song.mp3" has extension "mp3". Removing it leaves "/music/song.", and
        // appending "lrc" gives "/music/song.lrc". A path with no extension never looks for a file
        // and returns null.
        var mightBeText = originalFile.extension.isNotEmpty()
        // the .lrc file lies next to the audio file under the same name
        val lrcFile = if (mightBeText) File(originalFile.absolutePath.removeSuffix(originalFile.extension) + "lrc") else null
        if (mightBeText && lrcFile != null) {
            mightBeText = lrcFile.exists()
            if (mightBeText) {
                // True when the extension is "lrc" in any case, or when the platform MIME type for
                // the extension contains "text/". An unknown extension counts as false.
                fun isBom() = lrcFile.extension.lowercase() == "lrc" || MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(
                                lrcFile.extension
                        )?.contains("text/") ?: false
                // Reads at most the first 1000 bytes. ISO-8859-1 maps each byte to exactly one
                // char. If the hex of the leading bytes starts with one of the three prefixes
                // compared below, the result is true. Otherwise it is true only when more than 95%
                // of chars are in the listed set; for example, 960 matching chars out of 1000
                // gives 0.96.
                fun abortIfNotBinaryText(): Boolean {
                    val fis = FileInputStream(lrcFile)
                    val buf = fis.available().let { ByteArray(if (it > 1000) 1000 else it) }
                    fis.read(buf)
                    fis.close()
                    val str = String(buf, Charset.forName("ISO-8859-1"))
                    // Signum 1 reads up to four bytes as an unsigned number. %x prints it without
                    // leading zeros.
                    val bom = String.format("%x", BigInteger(1, buf.take(4).toByteArray()))
                    return if (bom.lowercase() != "efbbbf" &&
                            bom.substring(0, 2) != "feff" &&
                            bom.substring(0, 2) != "fffe"
                    ) {
                        val m = Pattern.compile("[a-zA-Z0-9ßöäü\\.\\*!\"§\\$\\%&/()=\\?@~'#:,;\\+><\\|\\[\\]\\{\\}\\^°²³\\\\ \\n\\r\\t_\\-`´âêîôÂÊÔÎáéíóàèìòÁÉÍÓÀÈÌÒ©‰¢£¥€±¿»«¼½¾™ª]") //letters, numbers, special chars
                        (str.length - m.matcher(str).replaceAll("").length).toDouble() / str.length > 0.95
                    } else true
                }
                // isBom is evaluated first and short-circuits, so the content check runs only when
                // isBom returns false.
                mightBeText = lrcFile.exists() && (isBom() || abortIfNotBinaryText())
            }
        }
        // readText decodes as UTF-8. A read error is logged and turns into null.
        return if (mightBeText) try {
            lrcFile!!.readText()
        } catch (e: Throwable) {
            Timber.error(e)
            null
        } else null
    }

    fun readTagLyrics(path: String): String? {
        val f = File(path)
        val audioFileIO = AudioFileIO.getDefaultAudioFileIO()
        // A missing file throws FileNotFoundException instead of returning null. An unknown format
        // also throws (CannotReadException): readFile checks the file, then picks the reader for
        // the file's format.
        val audioFile = audioFileIO.readFile(f)
        val tag = audioFile.tag
        // Both ID3v2 tags and formats that embed an ID3 tag go through the SYLT/USLT extraction.
        // Other tag types skip straight to the generic field.
        val tagLyrics = if (tag is AbstractID3v2Tag) extractSyltOrUsltLyrics(tag)
        else if (tag is Id3SupportingTag) extractSyltOrUsltLyrics(tag.getID3Tag())
        else null
        // A null or empty result from the frames falls back to the format-neutral LYRICS field. A
        // file with no tag yields null.
        return if (tagLyrics.isNullOrEmpty()) tag?.getFirst(FieldKey.LYRICS) else tagLyrics
    }

    fun extractSyltOrUsltLyrics(tag: AbstractID3v2Tag): String? {
        var lyrics: String? = null
        try {
            // The safe cast turns any result that is not a single frame into null, which sends
            // control to the USLT branch.
            val syltFrame = tag.getFrame("SYLT") as? AbstractID3v2Frame
            val formattedLyrics: String? = if (syltFrame != null) {
                val body = syltFrame.body as FrameBodySYLT
                val syltLyrics = formatSyltLines(body)
                val description = readSyltDescription(body)
                if (description.isNotEmpty()) "$description\n$syltLyrics" else syltLyrics
            } else null
            lyrics = if (formattedLyrics.isNullOrEmpty()) {
                val usltFrame = tag.getFrame("USLT")
                val usltLyricsFrame = if (usltFrame == null) null
                else if (usltFrame is List<*>) usltFrame[0] as AbstractID3v2Frame?
                else usltFrame as AbstractID3v2Frame
                // A missing USLT frame gives "" rather than null. readTagLyrics treats both the
                // same through isNullOrEmpty.
                if (usltLyricsFrame == null) "" else usltLyricsFrame.body.userFriendlyValue
            } else formattedLyrics
        } catch (t: Throwable) {
            // Any exception leaves lyrics null, including the unsupported-format exception from
            // formatSyltLines. In that case USLT is not consulted, and readTagLyrics falls back to
            // the LYRICS field.
            Timber.error(t)
        }
        return lyrics
    }

    /**
     * Minutes, seconds and hundredths, each zero-padded to two digits, e.g. "01:23.45".
     */
    val timestampFormat = "%02d:%02d.%02d"

    // each entry is its text, a 0 terminator and a 4-byte big-endian timestamp in milliseconds
    fun formatSyltLines(body: FrameBodySYLT): String {
        // Only contentType 1 combined with timeStampFormat 2 is parsed. Any other combination
        // throws, and extractSyltOrUsltLyrics catches it.
        if ((body.getObject("contentType").value as Number).toInt() != 1 || body.timeStampFormat != 2) {
            throw IllegalArgumentException("Lyrics frame body's content type is not supported contentType=${(body.getObject("contentType").value as Number).toInt()} timeStampFormat=${body.timeStampFormat}")
        }
        val bytes = body.getObject("Data").value as ByteArray
        // UTF-16 text (encodings 1 and 2) ends each token with two zero bytes
        val encoding = body.textEncoding.toInt()
        val width = if (encoding == 1 || encoding == 2) 2 else 1
        val charset = when (encoding) {
            1 -> Charset.forName("UTF-16")
            2 -> Charset.forName("UTF-16BE")
            else -> Charset.defaultCharset()
        }
        val lyrics = StringBuilder()
        var i = 0
        var seek = 0
        val start = System.currentTimeMillis()
        do {
            // A terminator needs room for itself plus the four timestamp bytes. For two-byte text
            // it must be a zero pair at an even offset from the token start. Example: for UTF-16BE
            // "Hi" (00 48 00 69 00 00), offsets 0 and 2 fail the pair test and offset 4 matches,
            // giving bytes 0..3 as the token.
            if (bytes[i] == 0x00.toByte() && i + width + 4 <= bytes.size &&
                    (width == 1 || (bytes[i + 1] == 0x00.toByte() && (i - seek) % 2 == 0))) {
                // Decoded as UTF-16 for UTF-16 frames, otherwise with the platform default charset.
                val token = String(bytes.copyOfRange(seek, i), charset)
                i += width
                // seek now points just past the timestamp, which is where the next token starts.
                seek = i + 4
                val timestampArray = bytes.copyOfRange(i, seek)
                // and(0xFF) stops each signed byte from spreading its sign bit. Example: 00 01 45
                // FA gives 83450 ms.
                val milliseconds = timestampArray[0].toInt().and(0xFF).shl(24) or
                        timestampArray[1].toInt().and(0xFF).shl(16) or
                        timestampArray[2].toInt().and(0xFF).shl(8) or
                        timestampArray[3].toInt().and(0xFF)
                // For 83450 ms: minutes = 83450/1000/60 = 1, seconds = 83450/1000%60 = 23,
                // hundredths = (83450 - 60000 - 23000)/10 = 45, giving "[01:23.45]".
                String.format(
                        Locale.US,
                        timestampFormat,
                        milliseconds/1000/60,
                        milliseconds/1000%60,
                        (milliseconds - milliseconds/1000/60*60*1000 - milliseconds/1000%60*1000)/10
                ).apply {
                    lyrics.append("[${this}]${token}")
                    lyrics.append("\n") //new line
                }
                // a token may be followed by up to two line break bytes (\n or \r)
                if (seek < bytes.size && (bytes[seek] == 0x0A.toByte() || bytes[seek] == 0x0D.toByte()) ) seek++
                if (seek < bytes.size && (bytes[seek] == 0x0A.toByte() || bytes[seek] == 0x0D.toByte()) ) seek++
                i = seek
            } else {
                // Any byte that is not a complete terminator just moves the scan on.
                i++
            }
        } while (i < bytes.size)
        Timber.debug("SYLT parsing time ${System.currentTimeMillis() - start}")

        return lyrics.toString()
    }

    /**
     * The description is kept only when, after trimming, it is wrapped in brackets and contains
     * "ti:" or "re:". Otherwise, or when it is null, the result is "".
     */
    fun readSyltDescription(body: FrameBodySYLT): String = (body.getObject("Description").value as String?)?.trim()?.run {
        if(startsWith("[") &&
                endsWith("]") &&
                (contains("ti:") || contains("re:"))
        ) this
        else ""
    } ?: ""


    override fun build(repo: Context): Flowable<Any> {
        repo as Context
        // The loader receives this source and reads filePath and preferLrcFile from it. The
        // Context passed in is not used beyond the cast.
        return Flowable.create(CallableEmitter(0, LyricsTextLoader(this)), BackpressureStrategy.LATEST)
    }
}
