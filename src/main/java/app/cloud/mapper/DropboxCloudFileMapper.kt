/*
 * Converts Dropbox metadata into a CloudFile tagged as Dropbox, keeping the lower-cased path
 * alongside the name. How much is filled in depends on the metadata subtype.
 */
package app.cloud.mapper

import android.webkit.MimeTypeMap
import app.convert.Converter
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dropbox.core.v2.files.Metadata
import app.logging.Timber
import javax.inject.Inject

class DropboxCloudFileMapper @Inject constructor() : Converter<Metadata, CloudFile>() {
    override fun convert(item: Metadata): CloudFile {
        val cloudFile = CloudFile()

        cloudFile.isDirectory = item is FolderMetadata
        cloudFile.name = item.name
        cloudFile.path = item.pathLower
        cloudFile.cloudDriveType = CloudDriveType.Dropbox

        // Only file metadata supplies id, size, client modification time and a MIME type guessed
        // from the text after the last dot, so "a.flac" gives "flac". Folders get just an id, and
        // any other metadata kind keeps CloudFile's defaults for these fields.
        if (item is FileMetadata) {
            cloudFile.id = item.id
            cloudFile.size = item.size
            cloudFile.modifiedAt = item.clientModified.time

            try {
                cloudFile.mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(item.name.substring(item.name.lastIndexOf(".") + 1))
            } catch (e: Throwable) {
                // A failed lookup is logged, and mimeType stays unset.
                Timber.d(e)
            }
        } else if (item is FolderMetadata) {
            cloudFile.id = item.id
        }

        return cloudFile
    }
}
