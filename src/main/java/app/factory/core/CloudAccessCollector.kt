/*
 * Appends to the queue each drive type that the list's cloud files map to, in order of first
 * appearance. Names with no mapping, and types already in the queue, are skipped.
 */
package app.factory.core

import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudTitles
import com.code.domain.app.model.MediaData

fun collectCloudAccess(mediaList: List<MediaData>, accessRequestQueue: ArrayList<CloudDriveType>) {
    for (item in mediaList) {
        if (item.isCloudFile) {
            CloudTitles.toDriveType(item.cloudDriveName)?.let {

                if (!accessRequestQueue.contains(it)) accessRequestQueue.add(it)
            }
        }
    }
}
