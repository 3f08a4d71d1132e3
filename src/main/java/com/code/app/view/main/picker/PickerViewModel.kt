package com.code.app.view.main.picker

import app.view.base.BaseListViewModel
import app.view.main.picker.dialog.PickerItem

/**
 * Model of the picker sheet's list. The sheet hands its items to the adapter itself, so the list
 * has a single page: a reload ends the loading state and marks the end of the list.
 */
class PickerViewModel : BaseListViewModel<List<PickerItem>>() {

    override fun fetch() {
        loadMoreEnd.value = true
    }

    override fun reload() {
        loading.value = false
        fetch()
    }
}
