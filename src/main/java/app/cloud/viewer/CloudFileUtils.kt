/*
 * Turns cloud drive data into request details: authorization headers for each drive, a direct
 * download URL for a file, and a CloudFile built from stored media data. The first two tell drives
 * apart by their cloudDriveName strings, and the third by enum. A drive type outside the four
 * handled ones gets an empty header map or an empty URL.
 */
package app.cloud.viewer

import app.extensions.cloudDriveName
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudTitles
import com.code.domain.app.model.MediaData
import java.util.EnumMap
import java.util.HashMap

object CloudFileUtils {

    /**
     * Keys the result by cloudDriveName, so a Dropbox token yields an entry mapping that drive's
     * name to Authorization: Bearer plus the token.
     */
    fun buildAuthHeaders(accessTokens: EnumMap<CloudDriveType, String>): Map<String, Map<String, String>> {
        val authHeaders = HashMap<String, Map<String, String>>()
        for ((key, value1) in accessTokens) {

            val value = cloudDriveName(key)
            val headerValues = HashMap<String, String>()

            when (key) {
                CloudDriveType.GoogleDrive -> headerValues["Authorization"] = "Bearer $value1"
                CloudDriveType.Dropbox -> headerValues["Authorization"] = "Bearer $value1"
                CloudDriveType.BoxDrive -> headerValues["Authorization"] = "Bearer $value1"
                CloudDriveType.OneDrive -> headerValues["Authorization"] = "Bearer $value1"
                else -> {}
            }
            // Drive types outside the four handled ones still get an entry, but with an empty
            // header map.
            authHeaders[value] = headerValues
        }
        return authHeaders
    }

    fun buildDownloadUrl(cloudFile: CloudFile): String {
        val s = cloudDriveName(cloudFile.driveType)
        // The file id is inserted into the URL as is. For Google Drive, id abc gives
        // .../drive/v3/files/abc?alt=media, and an unknown drive gives an empty string.
        return when (s) {
            cloudDriveName(CloudDriveType.GoogleDrive) -> "https://www.googleapis.com/drive/v3/files/%s?alt=media".format(cloudFile.id)
            cloudDriveName(CloudDriveType.Dropbox) -> "https://content.dropboxapi.com/2/files/download?arg={\"path\":\"%s\"}".format(cloudFile.id)
            cloudDriveName(CloudDriveType.BoxDrive) -> "https://api.box.com/2.0/files/%s/content".format(cloudFile.id)
            cloudDriveName(CloudDriveType.OneDrive) -> "https://graph.microsoft.com/v1.0/me/drive/items/%s/content".format(cloudFile.id)
            else -> ""
        }
    }

    fun toCloudFile(mediaData: MediaData): CloudFile {
        val file = CloudFile()
        file.id = mediaData.cloudFileId
        file.title = mediaData.title
        file.path = mediaData.cloudFilePath
        val drive = CloudTitles.toDriveType(mediaData.cloudDriveName)
        // A drive name that toDriveType can't map to a type (null) falls back to GoogleDrive.
        file.driveType = drive ?: CloudDriveType.GoogleDrive
        return file
    }
}
