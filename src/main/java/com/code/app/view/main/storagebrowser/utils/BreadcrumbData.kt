package com.code.app.view.main.storagebrowser.utils

import android.os.Parcel
import android.os.Parcelable
import app.dalvilor.breadcrumb.BreadcrumbDataCreator
import app.factory.dalvilor.FileItem
import java.io.Serializable

/** One folder of the file browser's breadcrumbs: its url and the name shown. */
data class BreadcrumbData(
    val url: String,
    val name: String
) : Serializable, Parcelable {

    override fun toString(): String = name

    /** The crumb's key: the folder url. */
    fun getId(): String = url

    /** url, then name; the parcel constructor reads them in the same order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(name)
    }

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = BreadcrumbDataCreator()

        /** The crumb of a folder: its url and name. */
        fun fromFile(file: FileItem): BreadcrumbData = CREATOR.fromFile(file)
    }
}
