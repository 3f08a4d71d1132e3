/*
 * Lets the user reorder the library's tabs by dragging and save the result. setupViews asks the
 * view model to reload the tabs, and restoreState builds the toolbar, the ItemTouchHelper drag
 * callback and the adapter, whose row handles start drags. Unlike the playlist screen, saving sets
 * no order numbers here: it collects the rows in their current display order with
 * TabListCollector. It then hands that list to the view model, and TabSaveCallback closes the
 * screen on success or shows a toast on failure.
 */
package app.factory.library.tabsort

import app.extensions.clearItemHighlight
import app.extensions.highlightItem
import android.annotation.SuppressLint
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
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.drag.DragSwipeCallback
import app.ui.drag.DragSwipeListener
import app.ui.layout.SnackbarHelper
import app.view.base.BaseFragment
import app.view.base.ListViewHolder
import app.view.base.NamedItem
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.library.tabsort.LibraryTabSortViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.TouchActionListener

class TabSortFragment : BaseFragment() {
    private val tabSortViewModel by lazy {
        // Scoped to this fragment's store, so the tab list lives and ends with this screen.
        ViewModelProvider(viewModelStore, getViewModel())[LibraryTabSortViewModel::class.java]
    }
    /**
     * Assigned in restoreState; reading it earlier throws.
     */
    private lateinit var adapter: TabSortAdapter

    fun getLayoutResId() = R.layout.fragment_list_toolbar

    override fun getLayoutId() = getLayoutResId()

    /** The view model factory, under the name this screen reads it by. */
    private fun getViewModel() = viewModelFactory

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_save) {
            // A fresh list each time, so a repeated save never carries rows over from an earlier
            // one.
            val items = ArrayList<NamedItem>()
            adapter.forEach(TabListCollector(items))
            tabSortViewModel.saveSortOrders(items, TabSaveCallback(this))
        }
        // Every menu item is consumed, not only save.
        return true
    }

    override fun setupViews() {
        val currentMedia = MediaRepository.currentMedia.value
        if (currentMedia != null) {
            MediaThemeUtils.loadArtworkSafely(requireView().findViewById<ImageView>(ViewIds.ivBackground), currentMedia)
        }
        // Reload fills the list that the adapter observes.
        tabSortViewModel.reload()
    }

    override fun readArguments(arguments: Bundle?) {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        configureToolbar(requireView().findViewById(ViewIds.toolbar), R.menu.menu_sort, R.drawable.ic_close_black_24dp)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_library_tabs_sort)

        // Keep the toolbar clear of the status bar
        BindingAdapters.setPadding(requireView().findViewById<Toolbar>(ViewIds.toolbar), DisplayUtils.getStatusBarHeight(requireView().findViewById<Toolbar>(ViewIds.toolbar).context))

        // Dragging swaps adapter rows, so the adapter's order is what a save collects. Swipes stay
        // off because swipeEnabled is false, even though canSwipe returns true.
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
        // Built before the adapter so each row's touch listener can start drags on it.
        val itemTouchHelper = ItemTouchHelper(callback).apply { attachToRecyclerView(requireView().findViewById(ViewIds.listView)) }

        // No empty-message view is passed for this list.
        adapter = object : TabSortAdapter(requireView().findViewById(ViewIds.listView), R.layout.list_item_list_sort, tabSortViewModel, this@TabSortFragment, requireView().findViewById<RefreshLayout>(ViewIds.refreshControl), null, SnackbarHelper(activity)) {
            @SuppressLint("ClickableViewAccessibility")
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType) as ListViewHolder
                holder.itemView.findViewById<ImageView>(ViewIds.ibHandle).setOnTouchListener(TouchActionListener(3, itemTouchHelper, holder))
                return holder
            }
        }
        adapter.apply {
            // Pull-to-refresh is disabled; the rows change only through dragging and reload.
            setRefreshEnabled(false)
        }
    }

    override fun initData() {
    }
}
