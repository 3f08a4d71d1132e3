/*
 * Converts a Box SDK item into the app's CloudFile, marking folders as directories and tagging the
 * Box drive type. A missing size or modification date becomes 0, and only files also get a MIME
 * type guessed from the extension of their name.
 */
package app.cloud.mapper

import android.webkit.MimeTypeMap
import app.convert.Converter
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxFolder
import com.box.androidsdk.content.models.BoxItem
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import app.logging.Timber
import javax.inject.Inject

class BoxCloudFileMapper @Inject constructor() : Converter<BoxItem, CloudFile>() {
    override fun convert(item: BoxItem): CloudFile {
        val cloudFile = CloudFile()

        cloudFile.isDirectory = item is BoxFolder
        cloudFile.name = item.name
        cloudFile.cloudDriveType = CloudDriveType.BoxDrive
        cloudFile.id = item.id
        cloudFile.size = item.size ?: 0L
        cloudFile.modifiedAt = item.modifiedAt?.time ?: 0

        if (item is BoxFile) {
            try {
                // Takes the text after the last dot, so "a.mp3" gives "mp3"; a name with no dot is
                // used whole, because lastIndexOf returns -1.
                cloudFile.mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(item.name.substring(item.name.lastIndexOf(".") + 1))
            } catch (e: Throwable) {
                // A failed lookup is only logged, and mimeType keeps its default.
                Timber.d(e)
            }
        }

        return cloudFile
    }
}
