/*
 * Builds BreadcrumbData either from a FileItem's url and name or, as a Parcelable creator, from a
 * parcel, and makes empty arrays for it.
 */
package app.dalvilor.breadcrumb

import android.os.Parcel
import android.os.Parcelable
import app.factory.dalvilor.FileItem
import com.code.app.view.main.storagebrowser.utils.BreadcrumbData

class BreadcrumbDataCreator : Parcelable.Creator<BreadcrumbData> {
    /**
     * Only the url and name are carried over; no other FileItem field reaches the breadcrumb.
     */
    fun fromFile(file: FileItem): BreadcrumbData {
        return BreadcrumbData(file.url, file.name)
    }

    override fun createFromParcel(parcel: Parcel): BreadcrumbData {
        return BreadcrumbData(parcel)
    }

    override fun newArray(size: Int): Array<out BreadcrumbData?> {
        return arrayOfNulls(size)
    }
}
