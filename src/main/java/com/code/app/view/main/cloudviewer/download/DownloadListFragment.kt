/*
 * Shows the downloader's list of downloads and lets the user act on one entry through an options
 * sheet or on many at once through the toolbar menu. Download events arrive in onUpdate and
 * summary changes in onSummaryChanged, both handed to the view model in readArguments. Events edit
 * the view model's originalList in place, and refreshList then publishes a copy through its reset
 * value, whose observer retitles the toolbar. A long click enters selection mode, where clicks
 * toggle entries in selectedItems, menu actions apply to that selection, and back or close leaves
 * the mode and empties it. The companion functions take the fragment as an argument and reach its
 * private members.
 */
package com.code.app.view.main.cloudviewer.download

import app.promotion.DisplayUtils
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View

import androidx.core.util.valueIterator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import app.downloader.command.ResumeAllCommand
import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadSummary
import com.code.app.downloader.model.DownloadUpdate
import app.view.base.BaseFragment
import app.ui.layout.SnackbarHelper
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import com.code.app.view.utils.ViewUtils
import ads.nativeview.AdFrequencyController
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.snackbar.Snackbar

import java.io.Serializable

import javax.inject.Inject

import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di.factory.download.DownloadItemViewModel
import app.di.factory.download.DownloadListAdapter
import com.code.app.sheetview.SheetView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout

class DownloadListFragment : BaseFragment() {

    // The layout's views, looked up in this fragment's view.
    private val toolbar: Toolbar
        get() = requireView().findViewById<Toolbar>(R.id.toolbar)!!
    private val listView: RecyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.listView)!!
    private val refreshControl: RefreshLayout
        get() = requireView().findViewById<RefreshLayout>(R.id.refreshControl)!!
    private val emptyMessage: EmptyMessageView
        get() = requireView().findViewById<EmptyMessageView>(R.id.emptyMessage)!!
    /**
     * Unlike the other views this one is nullable: it is null when the fragment has no view or the
     * layout lacks the image, and artwork loading is then skipped.
     */
    private val ivBackground: ImageView?
        get() = view?.findViewById<ImageView>(R.id.ivBackground)

    /**
     * Handed to the adapter at the end of restoreState; being lateinit, it must be injected before
     * then or the access throws.
     */
    @Inject
    lateinit var adListManager: AdFrequencyController

    companion object {
        /**
         * Drops every entry whose download id matches the update, so several entries sharing one
         * id all go, then republishes the list.
         */
        fun removeUpdate(fragment: DownloadListFragment, update: DownloadUpdate) {
            fragment.viewModel.originalList.removeAll { it.download.downloadId == update.downloadId }
            fragment.refreshList()
        }

        fun updateToolbarTitle(fragment: DownloadListFragment) {
            // Example: a summary total of 3 gives the downloader title followed by " (3)"; a total
            // of 0 adds no count.
            fragment.toolbar.setTitle(
                fragment.getString(R.string.title_downloader) + " " +
                    if (fragment.viewModel.summary.total > 0)
                        "(${fragment.viewModel.summary.total})" else ""
            )
        }

        fun addUpdate(fragment: DownloadListFragment, update: DownloadUpdate) {
            // Inserting at index 0 puts the newest download at the head of the list.
            fragment.viewModel.originalList.add(0, DownloadItemViewModel(update))
            fragment.refreshList()
        }

        fun viewModelOf(fragment: DownloadListFragment) = fragment.viewModel

        fun showItemOptions(
            fragment: DownloadListFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Positions whose item is not a DownloadItemViewModel are ignored.
            val item = adapter.getItem(position) as? DownloadItemViewModel ?: return
            // Child clicks on any other view of the row open nothing.
            if (view.id == R.id.ibOptions) {
                val build = MediaThemeUtils.createSheetView(fragment.requireActivity())
                build.setMessage(item.title)

                // A missing file offers only redownload, which goes through retry, and remove; the
                // status-based actions are skipped.
                if (item.fileMissing) {
                    build.addTextRes(R.string.action_redownload, minHeight = 30f, paddingStart = 16f,
                        paddingEnd = 16f) { fragment.viewModel.retry(listOf(item)) }
                    build.addTextRes(R.string.action_remove, minHeight = 30f, paddingStart = 16f,
                        paddingEnd = 16f) { fragment.viewModel.remove(listOf(item)) }
                } else {
                    // Error rows get retry, completed rows get no extra action, and every other
                    // status gets both pause and resume whatever its current state.
                    when (item.download.status) {
                        DownloadStatus.ERROR ->
                            build.addTextRes(R.string.action_retry, minHeight = 30f, paddingStart = 16f,
                                paddingEnd = 16f) { fragment.viewModel.retry(listOf(item)) }
                        DownloadStatus.COMPLETED -> {}
                        else -> {
                            build.addTextRes(R.string.action_pause, minHeight = 30f, paddingStart = 16f,
                                paddingEnd = 16f) { fragment.viewModel.pause(listOf(item)) }
                            build.addTextRes(R.string.action_resume, minHeight = 30f, paddingStart = 16f,
                                paddingEnd = 16f) { fragment.viewModel.resume(listOf(item)) }
                        }
                    }
                    // Remove and delete follow for every row whose file is present, whatever its
                    // status.
                    build.addTextRes(R.string.action_remove, minHeight = 30f, paddingStart = 16f,
                        paddingEnd = 16f) { fragment.viewModel.remove(listOf(item)) }
                    build.addTextRes(R.string.action_delete, minHeight = 30f, paddingStart = 16f,
                        paddingEnd = 16f) { fragment.viewModel.delete(listOf(item)) }
                }
                build.addSpace(16f)
                build.show(null)
            }
        }

        fun onItemClick(
            fragment: DownloadListFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val item = adapter.getItem(position) as? DownloadItemViewModel ?: return
            // Outside selection mode a plain row click does nothing here.
            if (fragment.selectionMode) fragment.toggleSelection(item, position)
        }

        fun onItemLongClick(
            fragment: DownloadListFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ): Boolean {
            // Returns true, consuming the long click, for any DownloadItemViewModel row, even when
            // already in selection mode; other rows return false.
            val item = adapter.getItem(position) as? DownloadItemViewModel
            return item?.let {
                if (!fragment.selectionMode) {
                    // The row is toggled before the mode is set, so the selection title that
                    // setSelectionMode shows already counts it.
                    fragment.toggleSelection(it, position)
                    fragment.setSelectionMode(true)
                }
                true
            } ?: false
        }
    }

    private val viewModel by lazy {
        // Scoped to this fragment through the base class's viewModelFactory and created on first
        // use.
        ViewModelProvider(this, viewModelFactory)[DownloadListViewModel::class.java]
    }
    private val adapter by lazy {
        // Built on first use from the view getters, so it must not be touched before the
        // fragment's view exists; restoreState is where it is first used.
        DownloadListAdapter(
            this,
            listView,
            R.layout.list_item_download,
            viewModel,
            this,
            refreshControl,
            emptyMessage,
            SnackbarHelper(activity)
        )
    }

    /**
     * Keyed by download id, so a download is selected at most once.
     */
    internal val selectedItems = SparseArray<DownloadItemViewModel>()
    internal var selectionMode = false

    private fun toggleSelection(downloadItem: DownloadItemViewModel, position: Int) {
        if (selectedItems.indexOfKey(downloadItem.download.downloadId) >= 0) {
            selectedItems.remove(downloadItem.download.downloadId)
        } else {
            selectedItems.put(downloadItem.download.downloadId, downloadItem)
        }
        // Redraws only this row so it can show its new selected state.
        adapter.notifyItemChanged(position)
        if (selectionMode) {
            // Example: with two ids selected, the title becomes the selection string formatted
            // with 2.
            toolbar.title = getString(R.string.title_selection, selectedItems.size())
        } else {
            toolbar.title = getString(R.string.title_downloader)
        }
    }

    private fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        if (enabled) {
            toolbar.title = getString(R.string.title_selection, selectedItems.size())
            toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
        } else {
            toolbar.title = getString(R.string.title_downloader)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            // Leaving the mode empties the selection, which is why menu actions read selectedItems
            // before calling this.
            selectedItems.clear()
        }
        // Every row is redrawn, since any of them may change its selected look.
        adapter.notifyDataSetChanged()
    }

    private fun refreshList() {
        // A copy is published, so later edits to originalList do not change the list already sent.
        viewModel.reset.value = viewModel.originalList.toList()
    }

    /**
     * Retitles on every summary change, even in selection mode, where the count title replaces the
     * selection title.
     */
    private val onSummaryChanged: (DownloadSummary) -> Unit = {
        updateToolbarTitle(this)
    }

    private val onUpdate: (DownloadUpdate, Serializable?) -> Unit = { update, serializable ->
        // The first status adds the entry, statuses 9 and 10 drop it from the list
        when (update.status.ordinal) {
            0 -> {
                addUpdate(this, update)
                // After adding or dropping an entry, the downloader is told to resume all
                // downloads.
                viewModel.downloader.execute(ResumeAllCommand())
            }
            9, 10 -> {
                removeUpdate(this, update)
                viewModel.downloader.execute(ResumeAllCommand())
            }
            else -> {
                // Finds the entry whose current download equals the incoming update, stores the
                // update and refreshes the row's state; with no match the list is left unchanged.
                val findItem = viewModelOf(this).originalList.firstOrNull {
                    it.download == update
                }
                findItem?.apply {
                    download = update
                    refreshState()
                }
                if (!selectionMode) updateToolbarTitle(this)
                // An error with text shows an indefinite snackbar; the key request_not_successful
                // maps to its own string, and any other text is shown as is.
                if (update.status == DownloadStatus.ERROR && update.error != null) {
                    activity?.let { risedActivity ->
                        val message = when (update.error) {
                            "request_not_successful" ->
                                risedActivity.getString(R.string.error_request_not_success)
                            else -> update.error ?: risedActivity.getString(R.string.error_general)
                        }
                        // Anchored to snackbarAnchor in the activity when present, else to this
                        // fragment's view; the OK action has an empty handler.
                        MediaThemeUtils.showThemedSnackbar(
                            risedActivity.findViewById<View>(R.id.snackbarAnchor) ?: requireView(),
                            message,
                            risedActivity.getString(R.string.btn_ok),
                            Snackbar.LENGTH_INDEFINITE
                        ) { }
                    }
                } else if (update.status == DownloadStatus.ERROR) {
                    // An error without text posts the general message through the view model
                    // instead.
                    viewModel.message.value = context?.getString(R.string.error_general)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_download_list
    }

    override fun restoreState(bundle: Bundle?) {
        configureToolbar(
            toolbar,
            R.menu.menu_download_list,
            R.drawable.ic_arrow_back_black_24dp
        )
        emptyMessage.setMessage(getString(R.string.message_empty_download_list))
        // Pads the toolbar by the status bar height so its content sits below the bar.
        ViewUtils.updatePadding(toolbar, DisplayUtils.getStatusBarHeight(toolbar.context))
        toolbar.title = getString(R.string.title_downloader)
        adapter.attachRecyclerView(listView)
        // BaseAdapter leaves paging off; the list asks the next page of downloads as it scrolls.
        adapter.setEnableLoadMore(true)
        // Child clicks open the options sheet, plain clicks toggle rows in selection mode, and
        // long clicks start that mode.
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            showItemOptions(this, quickAdapter, view, position)
        }
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(this, quickAdapter, view, position)
        }
        adapter.setOnItemLongClickListener { quickAdapter, view, position ->
            onItemLongClick(this, quickAdapter, view, position)
        }
        adapter.adListManager = adListManager
    }

    override fun initData() {
        // Each published list retitles the toolbar with the count unless a selection title is
        // shown.
        viewModel.reset.observe(this, Observer {
            if (!selectionMode) updateToolbarTitle(this)
        })

        // The background artwork follows the current media; setupViews also loads the current
        // value once.
        MediaRepository.currentMedia.observe(this, Observer { media ->
            ivBackground?.let { MediaThemeUtils.loadArtworkSafely(it, media) }
        })

        MediaRepository.load()
    }

    override fun onBackPressed(): Boolean {
        // Back first leaves selection mode and reports the press as handled; only otherwise does
        // the base class act.
        if (selectionMode) {
            setSelectionMode(false)
            return true
        }
        return super.onBackPressed()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Outside selection mode the menu acts on all downloads through the view model's
        // all-variants.
        if (!selectionMode) {
            when (menuItem.itemId) {
                R.id.action_pause_all -> viewModel.pauseAll()
                R.id.action_resume_all -> viewModel.resumeAll()
                R.id.action_retry_all -> viewModel.retryAll()
                R.id.action_remove_all -> viewModel.removeAll()
                R.id.action_delete_all -> viewModel.deleteAll()
            }
        } else {
            when (menuItem.itemId) {
                // Each action copies the selected values into a list; the selection is cleared
                // only after the call returns.
                R.id.action_pause_all -> viewModel.pause(selectedItems.valueIterator().asSequence().toList())
                R.id.action_resume_all -> viewModel.resume(selectedItems.valueIterator().asSequence().toList())
                R.id.action_retry_all -> viewModel.retry(selectedItems.valueIterator().asSequence().toList())
                R.id.action_remove_all -> viewModel.remove(selectedItems.valueIterator().asSequence().toList())
                R.id.action_delete_all -> viewModel.delete(selectedItems.valueIterator().asSequence().toList())
            }
            setSelectionMode(false)
        }
        return true
    }

    override fun onBackRequested() {
        // The close icon shown in selection mode ends selection; otherwise navigation behaves like
        // the back key.
        if (selectionMode) {
            setSelectionMode(false)
        } else {
            onBackPressed()
        }
    }

    override fun setupViews() {
        ivBackground?.let {
            MediaThemeUtils.loadArtworkSafely(it, MediaRepository.currentMedia.value)
        }
        // After the artwork, the view model is asked to reload the list.
        viewModel.reload()
    }

    override fun readArguments(bundle: Bundle?) {
        // Hands both callbacks to the view model; the bundle itself is not read.
        viewModel.setup(onUpdate, onSummaryChanged)
    }
}

/** A sheet row of [textRes] with its side paddings (dp) and listener, at least [minHeight] dp high. */
private fun SheetView.addTextRes(@StringRes textRes: Int, minHeight: Float, paddingStart: Float, paddingEnd: Float,
                                 listener: (View) -> Unit): SheetView =
    addTextRes(textRes, paddingLeft = paddingStart, paddingRight = paddingEnd, listener = listener).also {
        // Example: minHeight 30 on a density of 2.0 sets the minimum height of the row just added
        // to 60 px; with no container the height is left as it is.
        container?.let { rows ->
            rows.getChildAt(rows.childCount - 1)?.minimumHeight = (minHeight * rows.resources.displayMetrics.density).toInt()
        }
    }
