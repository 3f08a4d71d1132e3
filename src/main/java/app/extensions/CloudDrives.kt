package app.extensions

import com.code.domain.app.model.CloudDriveType

/**
 * The drive's name as shown to the user.
 */
fun cloudDriveName(type: CloudDriveType): String = when (type) {
    CloudDriveType.GoogleDrive -> "Google Drive"
    CloudDriveType.Dropbox -> "Dropbox"
    CloudDriveType.BoxDrive -> "Box"
    CloudDriveType.OneDrive -> "OneDrive"
    else -> type.name
}
