package app.cloud.mapper

import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.microsoft.graph.models.DriveItem
import app.convert.Converter
import javax.inject.Inject
import java.time.OffsetDateTime

/**
 * Maps OneDrive [DriveItem] models to [CloudFile] domain models.
 */
class OneDriveFileMapper @Inject constructor() : Converter<DriveItem, CloudFile>() {

    /**
     * A folder facet marks a directory; a missing size or modification time maps to 0.
     */
    override fun transform(item: DriveItem): CloudFile {
        return CloudFile().apply {
            isDirectory = item.folder != null
            name = item.name ?: ""
            driveType = CloudDriveType.OneDrive
            id = item.id ?: ""
            size = item.size ?: 0
            modifiedAt = item.lastModifiedDateTime?.timeInMillis ?: 0
            // Only audio items get a wildcard MIME type; other items keep the CloudFile default.
            if (item.audio != null) {
                mimeType = "audio/*"
            }
        }
    }

}

/** Graph gives the modification time as an OffsetDateTime; CloudFile keeps epoch milliseconds. */
private val OffsetDateTime.timeInMillis: Long
    get() = toInstant().toEpochMilli()
