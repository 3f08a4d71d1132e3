/*
 * Shows the user's playlists in a draggable list so they can reorder them, then saves the new
 * order. setupViews seeds the sort view model with the playlists held by the activity-wide
 * MainViewModel, and restoreState builds the toolbar, the drag helper and the adapter. Dragging a
 * handle starts an ItemTouchHelper drag whose moves swap adapter rows. Saving writes a descending
 * order number onto each row and passes the playlists to the view model, whose result goes to
 * PlaylistSaveCallback. That callback reads mainViewModel and calls onBackPressed on this
 * fragment.
 */
package app.factory.library.playlistsort

import app.extensions.clearItemHighlight
import app.extensions.highlightItem
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import app.factory.core.MediaActions
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.drag.DragSwipeCallback
import app.ui.drag.DragSwipeListener
import app.ui.layout.SnackbarHelper
import app.view.base.BaseFragment
import app.view.base.ListViewHolder
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.playlistcollection.sort.PlaylistSortViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject
import unnamed.TouchActionListener

class PlaylistSortFragment : BaseFragment() {
    @Inject
    lateinit var mediaManager : MediaActions

    val mainViewModel by lazy {
        // Scoped to the activity's store, so this instance is the one other screens of the
        // activity share; activity!! throws if it is read while detached.
        ViewModelProvider(activity!!.viewModelStore, getViewModel())[MainViewModel::class.java]
    }
    private val playlistSortViewModel by lazy {
        // Scoped to this fragment's own store, so the sort state ends with the fragment.
        ViewModelProvider(viewModelStore, getViewModel())[PlaylistSortViewModel::class.java]
    }
    /**
     * Assigned in restoreState; a save click before that throws on the unset property.
     */
    private lateinit var adapter: PlaylistSortAdapter

    fun getLayoutResId() = R.layout.fragment_list_toolbar

    override fun getLayoutId() = getLayoutResId()

    /** The view model factory, under the name this screen reads it by. */
    private fun getViewModel() = viewModelFactory

    override fun onDestroy() {
        super.onDestroy()
        mediaManager.destroy()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_save) {
            // The top row gets the highest order: with 3 rows, row 0 gets 3, row 1 gets 2 and row
            // 2 gets 1.
            for (i in 0 until adapter.itemCount) {
                adapter.getItem(i)?.order = (adapter.itemCount - i).toLong()
            }
            // The orders were written onto the adapter's items, while the save reads
            // mainViewModel.playlists.
            playlistSortViewModel.savePlaylistSortOrders(mainViewModel.playlists, PlaylistSaveCallback(this))
        }
        // Every menu item is reported as handled, not only save.
        return true
    }

    override fun setupViews() {
        // The background artwork is loaded only when some media is current; otherwise the view is
        // left as it is.
        val currentMedia = MediaRepository.currentMedia.value
        if (currentMedia != null) {
            MediaThemeUtils.loadArtworkSafely(requireView().findViewById<ImageView>(ViewIds.ivBackground), currentMedia)
        }
        // toMutableList copies only the list, so its playlist objects are the same ones held in
        // mainViewModel.playlists. postValue delivers the list later, on the main thread.
        playlistSortViewModel.reset.postValue(mainViewModel.playlists.toMutableList())
    }

    override fun readArguments(arguments: Bundle?) {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        configureToolbar(requireView().findViewById(ViewIds.toolbar), R.menu.menu_sort, R.drawable.ic_close_black_24dp)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_playlist_sort)

        // Keep the toolbar clear of the status bar
        BindingAdapters.setPadding(requireView().findViewById<Toolbar>(ViewIds.toolbar), DisplayUtils.getStatusBarHeight(requireView().findViewById<Toolbar>(ViewIds.toolbar).context))

        // Moves swap rows in the adapter as the user drags. Swipes are refused by swipeEnabled =
        // false even though canSwipe returns true.
        val callback = DragSwipeCallback(object : DragSwipeListener {
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                adapter.swapItems(fromPosition, toPosition)
            }
            override fun onItemSwiped(position: Int) {}
            override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
                highlightItem(viewHolder)
            }
            override fun onItemCleared(viewHolder: RecyclerView.ViewHolder) {
                clearItemHighlight(viewHolder)
            }
            override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
            override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean {
                return true
            }
        }).apply {
            swipeEnabled = false
        }
        // The helper is attached before the adapter is built, because each row's touch listener
        // needs this helper.
        val itemTouchHelper = ItemTouchHelper(callback).apply { attachToRecyclerView(requireView().findViewById(ViewIds.listView)) }

        adapter = object : PlaylistSortAdapter(requireView().findViewById(ViewIds.listView), R.layout.list_item_list_sort, playlistSortViewModel, this@PlaylistSortFragment, requireView().findViewById<RefreshLayout>(ViewIds.refreshControl), requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage), SnackbarHelper(activity)) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType) as ListViewHolder
                // Each row's handle gets a listener that starts the drag of its holder.
                holder.itemView.findViewById<ImageView>(ViewIds.ibHandle).setOnTouchListener(TouchActionListener(2, itemTouchHelper, holder))
                return holder
            }
        }
        adapter.apply {
            // Pull-to-refresh is turned off; the list changes only by dragging.
            setRefreshEnabled(false)
        }
    }

    override fun initData() {
    }
}
