/*
 * Loads the library tabs, without the home tab, into reset for reordering. Saves a chosen order to
 * preferences as comma-joined LibraryTab names, then calls back with true.
 */
package com.code.app.view.main.library.tabsort

import app.util.preferenceStore
import android.content.Context
import app.view.base.BaseListViewModel
import app.view.base.NamedItem
import app.library.ui.LibraryFragment
import app.library.ui.LibraryTab
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject

class LibraryTabSortViewModel
@Inject constructor(
    private val context: Context
) : BaseListViewModel<List<NamedItem>>() {
    override fun fetch() {
        // The home tab is left out of the sortable list
        val items = LibraryFragment.loadTabs(context).filter {
            it.id != R.string.library_tab_home
        }.toList()

        reset.postValue(items)
    }

    override fun reload() {
        fetch()
    }

    fun saveSortOrders(
        tabs : List<NamedItem>,
        callback: (success: Boolean) -> Unit
    ) {
        val libraryValues = tabs.map {
            // Each string-resource id maps to its LibraryTab, and any id not listed here falls
            // back to SONG.
            when (it.id) {
                R.string.library_tab_home -> LibraryTab.HOME
                R.string.library_tab_albums -> LibraryTab.ALBUM
                R.string.library_tab_artists -> LibraryTab.ARTIST
                R.string.library_tab_playlist -> LibraryTab.PLAYLIST
                R.string.library_tab_folders -> LibraryTab.FOLDER
                R.string.library_tab_genres -> LibraryTab.GENRE
                R.string.library_tab_cloud -> LibraryTab.CLOUD
                else -> LibraryTab.SONG
            }
        }
        // For albums then genres, the stored value is ALBUM,GENRE. Home is mapped as well, though
        // fetch leaves it out of the list.
        val idsList = libraryValues.joinToString(",") { it.name }
        context.preferenceStore().preferences.edit()
            .putString(
                "key_library_tab_list",
                idsList
            )
            .apply()
        // The callback always gets true, because apply writes asynchronously and reports no
        // outcome.
        callback(true)
    }
}
