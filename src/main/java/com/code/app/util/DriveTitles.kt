package com.code.app.util

import app.extensions.cloudDriveName
import com.code.domain.app.model.CloudDriveType

/** The drive's title ("Google Drive", ...), the name CloudTitles.toDriveType reads back. */
fun CloudDriveType.toTitle(): String = cloudDriveName(this)
