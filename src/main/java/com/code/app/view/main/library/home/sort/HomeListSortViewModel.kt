/*
 * Loads the home playlist entries into reset whenever fetch or reload is called. It saves a
 * user-chosen order as a comma-separated list of item ids, stored under one preference key.
 */
package com.code.app.view.main.library.home.sort

import app.util.preferenceStore
import android.content.Context
import app.view.base.BaseListViewModel
import app.factory.library.home.PlaylistsFragment.Companion.loadPlaylistList
import app.factory.library.homesort.HomeListItem
import javax.inject.Inject

class HomeListSortViewModel @Inject constructor(
    private val context: Context
) : BaseListViewModel<List<HomeListItem>>() {

    override fun fetch() {
        reload()
    }

    override fun reload() {
        reset.value = loadPlaylistList(context).toMutableList()
    }

    fun saveSortOrders(tabs: List<HomeListItem>, callback: (status: Boolean) -> Unit) {
        // Each item is stored by its id, joined with commas, so three items become "5,0,1", which
        // loadPlaylistList reads back.
        context.preferenceStore().preferences.edit()
            .putString("key_home_playlist_list", tabs.joinToString(",") { it.id.toString() })
            .apply()
        // The callback always gets true, right after apply queues the write, so it does not
        // confirm that the value reached storage.
        callback(true)
    }
}
