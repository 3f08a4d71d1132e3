package com.code.domain.app.model

/**
 * Cloud media keep the drive they come from as a name (MediaData.cloudDriveName, download group
 * ids): the CloudDriveType enum name, for example "GoogleDrive".
 */
object CloudTitles {

    /** The drive type a stored drive name stands for, or null for a name no drive has. */
    @JvmStatic
    fun toDriveType(driveName: String?): CloudDriveType? {
        if (driveName.isNullOrEmpty()) return null
        return CloudDriveType.values().firstOrNull { it.name == driveName }
    }
}
