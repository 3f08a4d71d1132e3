/*
 * Shows a playlist's tracks in a list whose rows are reordered by dragging a handle, and saves the
 * new order from the toolbar menu. restoreState builds the toolbar, an ItemTouchHelper driven by a
 * drag listener, and an adapter whose rows pass their handle touches to that helper. Saving reads
 * the rows back in screen order and writes them into the playlist. It then either stores favorite
 * orders or saves the playlist through PlaylistSaveCallback, and the results reach other screens
 * through the activity-scoped MainViewModel.
 */
package app.factory.library.listdetailssort

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.extensions.clearItemHighlight
import app.extensions.highlightItem
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import app.ui.drag.DragSwipeCallback
import app.ui.drag.DragSwipeListener
import app.view.base.BaseFragment
import app.view.base.ListViewHolder
import javax.inject.Inject
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.factory.core.savePlaylist
import com.code.app.view.custom.RefreshLayout
import unnamed.TouchActionListener

class MediaListSortFragment : BaseFragment() {

    @Inject lateinit var mediaManager: MediaActions
    /**
     * Scoped to the activity, so updates posted here are seen by other screens of that activity;
     * activity!! throws if this is first read while the fragment is detached.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!, viewModelFactory).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment; it supplies the list model being sorted and stores favorite orders.
     */
    val sortViewModel: MediaListSortViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MediaListSortViewModel::class.java)
    }
    /**
     * Assigned in restoreState; reading it before then throws.
     */
    lateinit var adapter: BaseSortAdapter

    // The layout's views (fragment_list_toolbar).
    private val ivBackground: ImageView get() = requireView().findViewById(R.id.ivBackground)
    /**
     * This getter and the ones below look up their view on every read through requireView, so they
     * work only while the fragment's view exists.
     */
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
    private val refreshControl: RefreshLayout get() = requireView().findViewById(R.id.refreshControl)
    private val listView: RecyclerView get() = requireView().findViewById(R.id.listView)

    /** A sort row's drag handle (list_item_list_sort). */
    private val View.ibHandle: View get() = findViewById(R.id.ibHandle)

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_toolbar
    }

    override fun readArguments(arguments: Bundle?) {
    }

    /**
     * Uses the artwork of the current media as the background; nothing is loaded when there is no
     * current media.
     */
    override fun setupViews() {
        MediaRepository.currentMedia.value?.apply {
            MediaThemeUtils.loadArtworkSafely(ivBackground, this)
        }
    }

    override fun restoreState(state: Bundle?) {
        toolbar.configureToolbar(R.menu.menu_sort, R.drawable.ic_close_black_24dp)
        toolbar.title = getString(R.string.title_media_list_sort)
        refreshControl.setAllowRefresh(false)
        BindingAdapters.setPadding(toolbar, DisplayUtils.getStatusBarHeight(toolbar.context))

        // Every row may be dragged. canSwipe also returns true, but swiping is turned off on the
        // callback below, so onItemSwiped has nothing to do.
        val dragListener = object : DragSwipeListener {
            override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }

            override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }

            // Each reported move swaps the two positions in the adapter, and the adapter's item
            // order is what gets saved.
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                adapter.swapItems(fromPosition, toPosition)
            }

            override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
                highlightItem(viewHolder)
            }

            override fun onItemCleared(viewHolder: RecyclerView.ViewHolder) {
                clearItemHighlight(viewHolder)
            }

            override fun onItemSwiped(position: Int) {}
        }

        val callback = DragSwipeCallback(dragListener)
        callback.swipeEnabled = false
        // The helper is created before the adapter so that each new row holder can capture it.
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(listView)

        adapter = object : BaseSortAdapter(
            listView, R.layout.list_item_list_sort,
            sortViewModel, this@MediaListSortFragment
        ) {
            @SuppressLint("ClickableViewAccessibility")
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                // A separate listener is made for each holder because it is bound to that holder
                // as well as to the shared helper.
                val vh = super.onCreateViewHolder(parent, viewType) as ListViewHolder
                // case 1 of the shared listener, bound to the touch helper and holder
                vh.itemView.ibHandle.setOnTouchListener(TouchActionListener(1, itemTouchHelper, vh))
                return vh
            }
        }
        adapter.setRefreshEnabled(false)
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaManager.destroy()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Every menu item is reported as handled; only action_save does any work, and only while
        // an activity is attached.
        if (menuItem.itemId == R.id.action_save) {
            activity?.also { activity ->
                val sortedList = arrayListOf<MediaData>().apply {
                    adapter.forEachItem(MediaDataCollector(this))
                }

                // The list model must wrap a MediaPlaylist; a null list model or any other model
                // type throws here.
                val playlist = sortViewModel.listModel?.model as MediaPlaylist
                // The playlist object is changed in place, so it already holds the new order
                // before it is persisted.
                playlist.mediaList.clear()
                playlist.mediaList.addAll(sortedList)
                playlist.modifiedAt = System.currentTimeMillis()
                // For favorites, the order is saved through the view model and a LIST_RELOAD with
                // an empty list is posted; then the screen closes right away.
                if (playlist.isFavoriteList) {
                    sortViewModel.saveFavoriteOrders(sortedList)
                    mainViewModel.favoriteUpdate.value = Pair(arrayListOf(), MediaUpdateType.LIST_RELOAD)
                    onBackPressed()
                } else {
                    // Other playlists go through savePlaylist, and PlaylistSaveCallback handles
                    // the result and closes the screen.
                    mediaManager.savePlaylist(activity, mainViewModel, playlist, R.string.success_save_playlist,
                        PlaylistSaveCallback(this, playlist))
                }
            }
        }
        return true
    }
}
