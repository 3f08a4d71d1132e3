/*
 * One breadcrumb slot that holds a list of folder choices and the index of the selected one. It
 * starts with only root, selected at index 0. setItems replaces the list and resets the selection,
 * while setSelectedItem moves it only to an entry already in the list. Equality and hash use only
 * root, so slots with the same root but different items or selection are equal. The parcel holds
 * root, then items, then the index.
 */
package com.code.app.view.main.cloudviewer.clouddrive.utils

import android.os.Parcel
import app.view.main.cloudviewer.clouddrive.breadcrumb.CloudFileBreadcrumbCreator
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem

class CloudFileBreadcrumb(
    val root: BreadcrumbData
) : IBreadcrumbItem<BreadcrumbData> {

    /**
     * Must stay within the range of items, because getSelectedItem indexes the list directly.
     */
    var selectedIndex = 0
    private var items: List<BreadcrumbData> = ArrayList<BreadcrumbData>().apply { add(root) }

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): MutableIterator<BreadcrumbData> {
        // items is typed as List, so its iterator is cast to the MutableIterator the interface
        // requires.
        return items.iterator() as MutableIterator<BreadcrumbData>
    }

    /** The folder this crumb shows and opens: its selected entry (the root crumb's is the root). */
    val data: BreadcrumbData
        get() = getSelectedItem()

    override fun hasMoreSelect(): Boolean {
        // True only when there is more than one entry to pick from.
        return items.size > 1
    }

    override fun getSelectedItem(): BreadcrumbData {
        return items[selectedIndex]
    }

    override fun setSelectedItem(item: BreadcrumbData) {
        // indexOf matches by BreadcrumbData equality, so id and name must both match; an unknown
        // item leaves the selection as it is.
        val index = items.indexOf(item)
        if (index != -1) {
            selectedIndex = index
        }
    }

    override fun getItems(): List<BreadcrumbData> {
        return items
    }

    /**
     * Any new list resets the selection to 0. An empty list becomes just root, so getSelectedItem()
     * stays in bounds.
     */
    fun setItems(items: List<BreadcrumbData>) {
        if (items.isNotEmpty()) {
            // A non-empty list is stored as given, without a copy.
            this.items = items
            selectedIndex = 0
        } else {
            this.items = ArrayList<BreadcrumbData>().apply {
                add(root)
            }
            selectedIndex = 0
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reading side must take root, the list and the index in this same order.
        parcel.writeParcelable(root, 0)
        parcel.writeTypedList(items)
        parcel.writeInt(selectedIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloudFileBreadcrumb) return false
        // Only root decides equality; items and selectedIndex are ignored.
        return (root == other.root)
    }

    override fun hashCode(): Int {
        return root.hashCode()
    }

    companion object {
        @JvmField val CREATOR = CloudFileBreadcrumbCreator()
    }
}
