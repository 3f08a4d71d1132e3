/*
 * Screen for reordering home-list entries by dragging and then saving the new order. restoreState
 * builds the toolbar, a drag-only ItemTouchHelper and the adapter, whose row handles start drags
 * on that helper. setupViews loads the background artwork and the entries. The Save menu item
 * copies the adapter's current order into saveSortOrders and closes the screen on success. Because
 * the drag callback and the menu handler both read the lateinit adapter, restoreState must run
 * before either of them.
 */
package app.factory.library.homesort

import app.extensions.clearItemHighlight
import app.extensions.highlightItem
import app.util.showToast
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.view.base.isRefreshEnabled
import androidx.core.view.MotionEventCompat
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
import com.code.app.view.base.DataBindingViewHolder
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.library.home.sort.HomeListSortViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

class HomeListSortFragment : BaseFragment() {

    val viewModel: HomeListSortViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(HomeListSortViewModel::class.java)
    }

    /**
     * Assigned at the end of restoreState. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: HomeListBaseAdapter

    override fun getLayoutId() = R.layout.fragment_list_toolbar

    override fun initData() {}

    override fun readArguments(arguments: Bundle?) {}

    override fun restoreState(savedInstanceState: Bundle?) {
        configureToolbar(requireView().findViewById(ViewIds.toolbar), R.menu.menu_sort,
                R.drawable.ic_close_black_24dp)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).run {
            title = getString(R.string.title_library_home_list_sort)

            BindingAdapters.setPadding(this, DisplayUtils.getStatusBarHeight(context))
        }

        // canDrag and canSwipe both return true, but swipeEnabled is set to false below and
        // onItemSwiped does nothing, so only dragging has an effect.
        val dragItemTouchHelper = DragSwipeCallback(object : DragSwipeListener {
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

            // Each move step reorders the adapter's items at once, and nothing is persisted until
            // Save is pressed.
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                adapter.swapItems(fromPosition, toPosition)
            }

            override fun onItemSwiped(position: Int) {}
        }).apply {
            swipeEnabled = false
        }

        val itemTouchHelper = ItemTouchHelper(dragItemTouchHelper)
        // Attached before the adapter exists. Rows created later call startDrag on this same
        // helper instance.
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(ViewIds.listView))

        adapter = object : HomeListBaseAdapter(requireView().findViewById(ViewIds.listView),
                R.layout.list_item_list_sort, viewModel, this@HomeListSortFragment,
                requireView().findViewById<RefreshLayout>(ViewIds.refreshControl),
                requireView().findViewById(ViewIds.emptyMessage),
                SnackbarHelper(activity)) {

            @SuppressLint("ClickableViewAccessibility")
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
                val viewHolder = super.onCreateViewHolder(parent, viewType) as DataBindingViewHolder

                // A touch-down on the handle image starts dragging this row directly through
                // itemTouchHelper.startDrag.
                viewHolder.itemView.findViewById<ImageView>(ViewIds.ibHandle)
                        .setOnTouchListener { _, motionEvent ->
                            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                                itemTouchHelper.startDrag(viewHolder)
                            }
                            // Returning false leaves the touch event unconsumed, so other handling
                            // on the handle still receives it.
                            false
                        }

                return viewHolder
            }
        }
        // Pull-to-refresh is off, so the list is loaded only by the reload call in setupViews.
        adapter.isRefreshEnabled = false
    }

    override fun setupViews() {
        // Artwork is loaded only when a current media item exists. With null, the background is
        // left as it is.
        MediaRepository.currentMedia.value?.let {
            MediaThemeUtils.loadArtworkSafely(requireView().findViewById(ViewIds.ivBackground), it)
        }

        viewModel.reload()
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_save) {
            // Items are collected in their current on-screen order. For example, with adjacent
            // swaps, dragging position 2 to 0 turns [A,B,C] into [C,A,B], and that list is what
            // gets saved.
            val modifiedDataSet = ArrayList<HomeListItem>().apply {
                adapter.forEachItem { add(it) }
            }

            // The callback receives a success flag. false shows an error toast, but only while a
            // context is still attached. true leaves the screen through onBackPressed.
            viewModel.saveSortOrders(modifiedDataSet) {
                if (!it) context?.showToast(R.string.error_save_sort_orders)
                else onBackPressed()
            }
        }

        // Every menu click is reported as handled, including items other than Save.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
