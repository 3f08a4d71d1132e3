package app.factory.dalvilor

import com.code.domain.app.model.MediaType
import java.io.Serializable

/**
 * A file or folder entry in the storage browser.
 *
 * @param url File path of the entry
 */
class FileItem(val url: String) : Serializable {

    /** File/directory name */
    var name: String = ""

    /** Media type (AUDIO for audio files) */
    var type: MediaType = MediaType.OTHER

    /** True if this represents a folder, not a file */
    var isDirectory = false

    /** File size in bytes */
    var size: Long = 0L

    /** Human-readable size string */
    var sizeString: String? = null

    /** Album-art / folder-icon placeholder, set when the entry is scanned */
    var thumbnail: Any? = null

    /** File modification time in milliseconds since epoch */
    var modifiedAt: Long = -1L
}
