/*
 * A breadcrumb entry made of a cloud item's id and display name, which can be passed by Parcel or
 * by Java serialization. writeToParcel writes id and then name, and the Parcel constructor reads
 * them back in that same order. New instances come through BreadcrumbDataCreator.
 */
package com.code.app.view.main.cloudviewer.clouddrive.utils

import android.os.Parcel
import android.os.Parcelable
import app.view.main.cloudviewer.clouddrive.breadcrumb.BreadcrumbDataCreator
import java.io.Serializable
import com.code.domain.app.model.CloudFile

data class BreadcrumbData(
        val id: String,
        val name: String
    ) : Serializable, Parcelable {

    override fun toString(): String {
        // Converting a crumb to a string gives only its display name, not its id.
        return name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    /**
     * A null string read from the parcel becomes an empty string, so both fields stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Two crumbs are equal only if both id and name match, so the same id under a new name is
        // a different crumb; hashCode uses the same two fields.
        if (this === other) return true
        if (other is BreadcrumbData) {
            return id == other.id &&
                    name == other.name
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    companion object {
        @JvmField val CREATOR = BreadcrumbDataCreator()

        /** The crumb of a cloud folder: its id and name. */
        fun fromCloudFile(cloudFile: CloudFile): BreadcrumbData = CREATOR.fromCloudFile(cloudFile)
    }
}
