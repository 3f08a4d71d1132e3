/*
 * Rebuilds a cloud file breadcrumb from a parcel, reading its path entry, then its item list, then
 * the selected index; the writing side must use the same order.
 */
package app.view.main.cloudviewer.clouddrive.breadcrumb

import android.os.Parcel
import android.os.Parcelable
import com.code.app.view.main.cloudviewer.clouddrive.utils.BreadcrumbData
import com.code.app.view.main.cloudviewer.clouddrive.utils.CloudFileBreadcrumb

class CloudFileBreadcrumbCreator : Parcelable.Creator<CloudFileBreadcrumb> {
    override fun createFromParcel(parcel: Parcel) =
        BreadcrumbData::class.java.classLoader.let {
            val cloudFilePath = BreadcrumbData::class.java.classLoader.let {
                parcel.readParcelable<BreadcrumbData>(it)
            }
            // A null path entry makes this throw, so the parcel must carry one.
            val breadcrumb = CloudFileBreadcrumb(cloudFilePath!!)
            parcel.readTypedList(
                breadcrumb.items,
                BreadcrumbData.CREATOR
            )
            breadcrumb.selectedIndex = parcel.readInt()
            breadcrumb
        }

    override fun newArray(size: Int) = arrayOfNulls<CloudFileBreadcrumb?>(size)
}
