/*
 * Parcel creator for breadcrumb entries: createFromParcel delegates to the parcel constructor,
 * newArray gives a null-filled array, and fromCloudFile builds an entry from a file's id and name.
 */
package app.view.main.cloudviewer.clouddrive.breadcrumb

import android.os.Parcel
import android.os.Parcelable
import com.code.app.view.main.cloudviewer.clouddrive.utils.BreadcrumbData
import com.code.domain.app.model.CloudFile

class BreadcrumbDataCreator : Parcelable.Creator<BreadcrumbData> {
    fun fromCloudFile(cloudFile: CloudFile): BreadcrumbData =
        BreadcrumbData(cloudFile.id, cloudFile.name)

    override fun createFromParcel(parcel: Parcel) =
        BreadcrumbData(parcel)

    override fun newArray(size: Int) = arrayOfNulls<BreadcrumbData?>(size)
}
