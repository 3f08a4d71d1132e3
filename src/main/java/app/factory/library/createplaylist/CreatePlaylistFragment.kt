/*
 * Lets the user build or edit a playlist by picking songs from the current play queue in a grid
 * picker, entering a title and saving. The selection lives in the view model's selectedMediaList:
 * the picker replaces it and calls reload, and the reset event refreshes the title and song count.
 * Saving goes through savePlaylist, and a loading dialog is shown while working is true. On
 * success the playlist is published to the shared MainViewModel before the screen closes. View
 * lookups are getters over requireView(), so they work only while the view exists.
 */
package app.factory.library.createplaylist

import core.utils.dpToPx
import app.util.showToast
import app.extensions.sortByName
import android.os.Bundle
import android.view.MenuItem

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist


import dagger.Lazy
import javax.inject.Inject

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

import app.ads.AdManager
import ad.display.control.AdShowThrottle
import app.promotion.AppRater
import app.view.base.BindingFragment
import androidx.appcompat.widget.Toolbar
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import com.code.app.factory.core.MusicPlayerHelper
import app.view.main.picker.dialog.PickerBuilder
import app.view.main.picker.dialog.PickerItem
import app.ui.layout.LoadingDialog
import app.ui.layout.SpaceItemDecoration
import app.config.AppConfigManager

import unnamed.DialogCallbacks
import unnamed.MediaComparators
import unnamed.MessageObserver

import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

class CreatePlaylistFragment : BindingFragment() {
    @Inject
    lateinit var adManager: Lazy<AdManager>

    /**
     * Created on first access and scoped to this fragment's own ViewModelStore, so the selection
     * survives configuration changes but not the fragment.
     */
    val viewModel: CreatePlaylistViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(CreatePlaylistViewModel::class.java)
    }

    private fun onPlaylistSaved(playlist: MediaPlaylist) {
        // Taken from the activity's store so other screens share the same MainViewModel instance;
        // activity!! throws if the fragment is already detached.
        val mainViewModel = ViewModelProvider(activity!!.viewModelStore, viewModelFactory)
            .get(MainViewModel::class.java)
        // A null editPlaylist means a new playlist, which is reported as ADDED; editing an
        // existing one reports UPDATED.
        mainViewModel.playlistUpdate.setValue(
            Pair(
                arrayListOf(playlist),
                if (viewModel.editPlaylist == null) MediaUpdateType.ADDED else MediaUpdateType.UPDATED
            )
        )
        // The media library is reloaded only when at least one song is a cloud file; its
        // completion lambda does nothing.
        if (playlist.mediaList.any { it.isCloudFile }) {
            MusicPlayerHelper.loadMediaLibrary(true) {}
        }
        activity?.let {
            it.showToast(R.string.success_save_playlist)
        }
        // The event count is raised before showIfNeeded runs, so this save is already counted when
        // the rating check decides.
        AppRater.increaseEventCount(activity)
        // When no rating prompt was shown, an ad is shown instead
        AppRater.showIfNeeded(activity) { ratingShown ->
            if (!ratingShown && activity != null) {
                (adManager.get().interstitialAd().get() as AdShowThrottle).apply {
                    tryShow(this, rollChance(AppConfigManager.getConfig().adSeed))
                }
            }
        }
        // Closes the screen right after the toast, rating and ad handling have been started,
        // without waiting for them.
        onBackPressed()
    }

    private fun openMediaPicker() {
        // The picker offers the current play queue, not the whole library, and a null queue gives
        // an empty list. toMutableList makes a copy, so sorting it leaves the queue's own list
        // untouched.
        val library = MusicPlayerHelper.queue.value.orEmpty().toMutableList()
        sortByName(library, MediaComparators.pickerOrder)

        val items = library.map {
            // cloudIcon is set only for cloud files; local files pass null.
            PickerItem(
                it.url,
                it.title,
                it,
                it.coverImage,
                cloudIcon = if (it.isCloudFile) it.cloudDriveIcon else null
            )
        }

        PickerBuilder(items).apply {
            title = getString(R.string.title_media_picker)
            // The current selection is handed over as preselected items with the flag set to true,
            // built from the same url, title and model as the offered items.
            preselected = ArrayList(viewModel.selectedMediaList.map {
                PickerItem(
                    it.url,
                    it.title,
                    it,
                    it.coverImage,
                    true
                )
            })
            useGridLayout = true
            gridColumns = 4
            itemSpacing = 2
        }
            .show(requireActivity(), null) { results ->
                viewModel.selectedMediaList = (
                    results
                        .filter {
                            // The new selection replaces the old one entirely. For example,
                            // unticking 1 of 3 preselected songs leaves a selection of 2.
                            it.selected
                        }
                        .map {
                            // The cast holds because every PickerItem built above carries a
                            // MediaData as its value.
                            it.value as MediaData
                        }
                )
                // reload refreshes the list from the selectedMediaList that was just replaced.
                viewModel.reload()
            }
    }

    override fun setupViews() {
        configureToolbar(toolbar, R.menu.menu_playlist_creation, R.drawable.ic_close_black_24dp)
        btnAddSongs.setOnClickListener {
            openMediaPicker()
        }
        // The adapter is built with the list, the view model and this fragment as lifecycle owner,
        // and the instance is not kept here.
        MediaSelectionAdapter(listView, R.layout.list_item_playlist_creation_item, viewModel, this)
        listView.addItemDecoration(SpaceItemDecoration(dpToPx(2)))
        // Runs last, after the list and toolbar are set up, so the reset observer finds the views
        // ready.
        loadData()
    }

    /** The playlist to edit is handed over by CreatePlaylistConfigurer, not through arguments. */
    override fun readArguments(savedInstanceState: Bundle?) = Unit

    override fun initData() = observeViewModel()

    // The layout's views (fragment_playlist_creation).
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
    /**
     * Each getter calls findViewById on every access, and requireView throws once the view is
     * gone.
     */
    private val btnAddSongs: View get() = requireView().findViewById(R.id.btnAddSongs)
    private val listView: RecyclerView get() = requireView().findViewById(R.id.listView)
    private val etTitle: EditText get() = requireView().findViewById(R.id.etTitle)
    private val etTitleLayout: TextInputLayout get() = requireView().findViewById(R.id.etTitleLayout)
    private val tvSummary: TextView get() = requireView().findViewById(R.id.tvSummary)
    private val ivBackground: ImageView get() = requireView().findViewById(R.id.ivBackground)

    fun observeViewModel() {
        viewModel.reset.observe(this, Observer {
            // The title field is prefilled only when an existing playlist is being edited.
            viewModel.editPlaylist?.name?.let { name ->
                etTitle?.setText(name)
            }
            // Shows the selection count in parentheses; three selected songs give "(3)".
            tvSummary.text = "(" + viewModel.selectedMediaList.size + ")"
        })
        viewModel.error.observe(this, MessageObserver(0, this))
        // Null values are ignored, so only an actually saved playlist triggers the follow-up.
        viewModel.success.observe(this, Observer { playlist ->
            if (playlist != null) {
                onPlaylistSaved(playlist)
            }
        })
        viewModel.report.observe(this, MessageObserver(1, this))
        // While true, a loading dialog is shown with cancelSaving as its cancel callback; when
        // false, the shared dialog is dismissed.
        viewModel.working.observe(this, Observer {
            activity?.run {
                if (it) {
                    LoadingDialog.showWithCancel(
                        this,
                        getString(R.string.message_saving_playlist),
                        false,
                        DialogCallbacks.cancelSaving
                    )
                } else {
                    // Any failure while cancelling is only logged, and the shared dialog reference
                    // is cleared either way.
                    try {
                        LoadingDialog.dialog?.cancel()
                    } catch (e: Throwable) {
                        Timber.error(e)
                    }
                    LoadingDialog.dialog = null
                }
            }
        })
        // The background follows whatever media is currently playing for as long as this fragment
        // is observing.
        MusicPlayerHelper.currentMedia.observe(this, Observer { media ->
            ivBackground?.let {
                MediaThemeUtils.loadBackground(it, media)
            }
        })
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_done) {
            // The title is trimmed, so a title of only spaces counts as empty.
            val title = etTitle.text.toString().trim()
            var hasError = false
            if (title.isEmpty()) {
                etTitleLayout.error = getString(R.string.error_playlist_creation_title_empty)
                hasError = true
            } else {
                etTitleLayout.error = null
            }
            // An empty selection is allowed only when an existing playlist is being edited.
            if (viewModel.selectedMediaList.isEmpty() && viewModel.editPlaylist == null) {
                viewModel.error.setValue(getString(R.string.error_playlist_creation_media_empty))
                hasError = true
            }
            // Both checks run before this decision, so the title error and the empty-selection
            // error can appear together.
            if (!hasError) {
                viewModel.savePlaylist(title, viewModel.selectedMediaList)
            }
        }
        // Returns true for every menu item, including ones that are not handled here.
        return true
    }

    fun loadData() {
        ivBackground?.let {
            MediaThemeUtils.loadBackground(it, MusicPlayerHelper.currentMedia.value)
        }
        // Pushing the current selection into reset makes the observer refresh the title and the
        // count.
        viewModel.reset.setValue(viewModel.selectedMediaList)
    }

    override fun getLayoutId(): Int = R.layout.fragment_playlist_creation

    /**
     * Nothing is restored from the bundle; the selection is kept in the view model.
     */
    override fun restoreState(savedInstanceState: Bundle?) {}
}
