package com.code.app.view.main.storagebrowser.utils

import android.os.Parcel
import app.dalvilor.breadcrumb.FileBreadcrumbCreator
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem

/**
 * One crumb of the file browser: the sibling folders it can switch between (items, starting with root) and the
 * selected one (position), which is the folder the crumb opens.
 */
class FileBreadcrumb(val root: BreadcrumbData) : IBreadcrumbItem<BreadcrumbData> {

    @get:JvmName("getItemList")
    val items: MutableList<BreadcrumbData> = ArrayList()
    var position = 0

    override fun iterator(): MutableIterator<BreadcrumbData> = (if (items.isEmpty()) mutableListOf(root) else items).iterator()

    /** The folder this crumb opens: the selected entry, or root when there are no entries. */
    fun getData(): BreadcrumbData = getSelectedItem()

    override fun hasMoreSelect(): Boolean = items.size > 1

    override fun getSelectedItem(): BreadcrumbData = items.getOrNull(position) ?: root

    /** An entry not in the list leaves the selection unchanged. */
    override fun setSelectedItem(selectedItem: BreadcrumbData) {
        val index = items.indexOf(selectedItem)
        if (index != -1) position = index
    }

    override fun getItems(): List<BreadcrumbData> = if (items.isEmpty()) listOf(root) else items

    /** Replaces the entries and selects the first. */
    fun setItems(newItems: List<BreadcrumbData>) {
        items.clear()
        items.addAll(newItems)
        position = 0
    }

    /** root, items, position: FileBreadcrumbCreator reads them in this order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(root, 0)
        parcel.writeTypedList(items)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = FileBreadcrumbCreator()
    }
}
