/*
 * Backs the details screen of a playlist, album or folder. Setting dataListModel starts the whole
 * chain: a sort field and order are chosen for the model's type, toolbarMenuChanged is signalled,
 * and reload posts the header alone. About 200 ms later, buildMediaList computes the full list on
 * Dispatchers.Default and posts it. Album and folder sorts are read from and saved to
 * SharedPreferences, while playlists get fixed sorts chosen by id. Changing isSearchActive
 * rebuilds the list for the current model.
 */
package com.code.app.view.main.library.listdetails

import app.util.runDelayed
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.view.base.BaseListViewModel
import app.library.ui.SortField
import app.library.ui.SortOrder2
import app.factory.library.listdetails.DetailsDisplayModel
import app.factory.library.listdetails.BuildMediaListCoroutine
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaFolder
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaListDetailsViewModel @Inject constructor(
    val context: Context,
    private val preferences: SharedPreferences
) : BaseListViewModel<List<DisplayModel>>() {

    companion object {
        const val PREF_ALBUM_SORT_BY = "album_sort_by"
        const val PREF_ALBUM_ORDER_BY = "album_order_by"
        const val PREF_FOLDER_SORT_BY = "folder_sort_by"
        const val PREF_FOLDER_ORDER_BY = "folder_order_by"
    }

    var lastSearchQuery: String? = null
    var dataListModel: DetailsDisplayModel? = null
        set(value) {
            field = value
            // Setting null only clears the field, so the list last posted stays on screen.
            if (dataListModel != null) {
                // Sort values are set before fetch because the later list build sorts by sortBy
                // and orderBy.
                initSortValues()
                updateToolbarMenu()
                fetch()
            }
        }
    var toolbarMenuChanged: MutableLiveData<Boolean> = MutableLiveData()
    var isSearchActive = false
        set(value) {
            field = value
            // Every assignment rebuilds the list, even one that repeats the current value.
            // startSearch skips the rebuild while there is no model.
            startSearch()
        }

    override fun fetch() {
        reload()
    }

    override fun reload() {
        dataListModel?.let { data ->
            val items = ArrayList<DisplayModel>()

            val model = data.model
            // Smart playlists show the tracks-list title in place of their own name.
            if (model is MediaPlaylist && model.isSmartPlaylist) {
                data.customTitle = context.getString(R.string.title_tracks_list)
            }

            items.add(data)

            // The first post holds only the header, so it appears before the track list is built.
            reset.value = items

            // Each reload schedules its own delayed build, so two quick reloads lead to two
            // builds.
            runDelayed(200L) {
                buildMediaList()
            }
        }
    }

    /**
     * NAME and ASC are used until a model sets other values. Any model that is not a playlist,
     * album or folder keeps the sort left by the previous model.
     */
    var sortBy = SortField.NAME
    var orderBy = SortOrder2.ASC

    private fun initSortValues() {
        when (val model = dataListModel?.model) {
            is MediaPlaylist -> {
                // The playlist id is compared with string resource ids. A playlist whose id equals
                // R.string.default_playlist_most_played sorts by play count descending, for
                // example. Any other id sorts by custom order ascending.
                when (model.id.toInt()) {
                    R.string.default_playlist_most_played -> {
                        sortBy = SortField.PLAY_COUNT
                        orderBy = SortOrder2.DESC
                    }
                    R.string.default_playlist_never_play -> {
                        sortBy = SortField.PLAY_COUNT
                        orderBy = SortOrder2.ASC
                    }
                    R.string.default_playlist_recently_played -> {
                        sortBy = SortField.PLAYED_DATE
                        orderBy = SortOrder2.DESC
                    }
                    R.string.default_playlist_newly_added -> {
                        sortBy = SortField.CREATED_DATE
                        orderBy = SortOrder2.DESC
                    }
                    else -> {
                        sortBy = SortField.CUSTOM_ORDER
                        orderBy = SortOrder2.ASC
                    }
                }
            }

            is MediaAlbum -> {
                // A stored album sort wins, and with none stored, tracks sort by track number
                // ascending.
                sortBy = getSortByPref(PREF_ALBUM_SORT_BY, SortField.TRACK_NUMBER)
                orderBy = getOrderByPref(PREF_ALBUM_ORDER_BY, SortOrder2.ASC)
            }

            is MediaFolder -> {
                sortBy = getSortByPref(PREF_FOLDER_SORT_BY, SortField.NAME)
                orderBy = getOrderByPref(PREF_FOLDER_ORDER_BY, SortOrder2.ASC)
            }
        }
    }

    private fun updateToolbarMenu() {
        toolbarMenuChanged.value = true
    }

    /**
     * The returned Job lets callers wait for or cancel this one build.
     */
    fun buildMediaList(): Job = viewModelScope.launch {
        val models = withContext(Dispatchers.Default) {
            // The header (outside search) and the model's tracks, filtered by the search query
            // and sorted by the chosen field and order; with no model, an empty list is posted.
            BuildMediaListCoroutine.buildMediaList(this@MediaListDetailsViewModel)
        }
        reset.postValue(models)
    }

    private fun getSortByPref(key: String, default: SortField): SortField {
        // A missing key, or a stored text that is not a SortField name, both give the default. For
        // example, a stored "FOO" makes valueOf throw, and albums fall back to TRACK_NUMBER.
        return preferences.getString(key, null)?.let {
            try {
                SortField.valueOf(it)
            } catch (e: Throwable) {
                null
            }
        } ?: default
    }

    private fun getOrderByPref(key: String, default: SortOrder2): SortOrder2 {
        // Works the same way for the order: a missing or unknown name returns the given default.
        return preferences.getString(key, null)?.let {
            try {
                SortOrder2.valueOf(it)
            } catch (e: Throwable) {
                null
            }
        } ?: default
    }

    fun startSearch() {
        if (dataListModel != null) buildMediaList()
    }

    fun updateSortPrefs() {
        val edit = preferences.edit()
        // Only albums and folders save their sort. For a playlist, apply commits an empty edit, so
        // its sort is kept only in memory.
        when (dataListModel?.model) {
            is MediaAlbum -> {
                edit.putString(PREF_ALBUM_SORT_BY, sortBy.name)
                edit.putString(PREF_ALBUM_ORDER_BY, orderBy.name)
            }

            is MediaFolder -> {
                edit.putString(PREF_FOLDER_SORT_BY, sortBy.name)
                edit.putString(PREF_FOLDER_ORDER_BY, orderBy.name)
            }
        }
        edit.apply()
    }
}
