/*
 * Converts a Google Drive API File into a CloudFile. A null id or name becomes an empty string, a
 * missing size or time becomes 0, and permissions are reduced to their type strings.
 */
package app.cloud.mapper

import app.convert.Converter
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.google.api.services.drive.model.File
import javax.inject.Inject

class GoogleDriveCloudFileMapper @Inject constructor() : Converter<File, CloudFile>() {
    override fun convert(item: File): CloudFile {
        val cloudFile = CloudFile()

        cloudFile.id = item.id ?: ""
        cloudFile.name = item.name ?: ""
        cloudFile.link = item.webContentLink
        cloudFile.mimeType = item.mimeType
        cloudFile.permissions = item.permissions.map { it.type }
        cloudFile.thumbnailUrl = item.thumbnailLink
        cloudFile.size = item.getSize() ?: 0L
        // Folders are recognised solely by the Drive folder MIME type.
        cloudFile.isDirectory = item.mimeType == "application/vnd.google-apps.folder"
        cloudFile.cloudDriveType = CloudDriveType.GoogleDrive

        // modifiedTime is a DateTime whose value is epoch milliseconds.
        cloudFile.modifiedAt = item.modifiedTime?.value ?: 0

        return cloudFile
    }
}
