package com.code.domain.app.model

import app.extensions.cloudDriveName

/**
 * Cloud media keep the drive they come from as a name (MediaData.cloudDriveName, download group
 * ids): the drive's title (app.extensions.cloudDriveName, for example "Google Drive", which also
 * keys the streaming headers of CloudFileUtils.buildAuthHeaders) or the CloudDriveType enum name.
 */
object CloudTitles {

    /** The drive type a stored drive name stands for, or null for a name no drive has. */
    @JvmStatic
    fun toDriveType(driveName: String?): CloudDriveType? {
        if (driveName.isNullOrEmpty()) return null
        return CloudDriveType.values().firstOrNull { it.name == driveName || cloudDriveName(it) == driveName }
    }
}
