/*
 * Rebuilds a FileBreadcrumb from a parcel in a fixed order: its own data, then its item list, then
 * its position.
 */
package app.dalvilor.breadcrumb

import android.os.Parcel
import android.os.Parcelable
import com.code.app.view.main.storagebrowser.utils.BreadcrumbData
import com.code.app.view.main.storagebrowser.utils.FileBreadcrumb

class FileBreadcrumbCreator : Parcelable.Creator<FileBreadcrumb> {
    override fun createFromParcel(parcel: Parcel): FileBreadcrumb {
        // The reads must follow the order in which the fields were written; the !! throws if the
        // leading BreadcrumbData is null.
        val data = parcel.readParcelable<BreadcrumbData>(BreadcrumbData::class.java.classLoader)!!
        val breadcrumb = FileBreadcrumb(data)
        // Fills the breadcrumb's existing items list in place, reading each entry with
        // BreadcrumbData's creator.
        parcel.readTypedList(breadcrumb.items, BreadcrumbData.CREATOR)
        breadcrumb.position = parcel.readInt()
        return breadcrumb
    }

    override fun newArray(size: Int): Array<out FileBreadcrumb?> {
        return arrayOfNulls(size)
    }
}
