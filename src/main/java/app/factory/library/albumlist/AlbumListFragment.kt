/*
 * Shows the album library as a grid or a list, chosen by the boolean preference
 * key_view_list_layout, with a fast scroller and per-album details and action sheets. restoreState
 * builds the adapter and the layout, then initData waits 300 ms before it observes anything. From
 * then on the merged media list and search query feed albumListViewModel, album updates redraw
 * single rows, and a true refreshRequest reloads albums through MusicPlayerHelper. The adapter and
 * setupLayoutManager share one AlbumLayoutProvider, so a layout toggle changes both the item type
 * and the layout manager.
 */
package app.factory.library.albumlist

import app.factory.core.showListActions
import app.util.mergeLiveData
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.view.base.BaseFragment
import app.library.ui.HeaderLetterMapper
import app.library.ui.LibraryFragment
import app.library.ui.PressFadeTouchListener
import app.library.ui.TabMenuCallback
import app.factory.core.MediaActions
import app.factory.core.MediaUpdateType
import com.code.app.factory.core.MusicPlayerHelper
import app.factory.library.listdetails.DetailsDisplayModel
import app.ui.layout.SnackbarHelper
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import app.utils.rating.ui.LazyHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.albumlist.AlbumListViewModel
import com.code.domain.app.model.MediaAlbum
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import javax.inject.Inject

/**
 * Registers as a tab listener with a parent LibraryFragment so its toolbar menu clicks arrive in
 * onMenuItemClick, and unregisters in onDestroy.
 */
class AlbumListFragment : BaseFragment(), TabMenuCallback {

    /** The view model factory, under the name this screen reads it by. */
    private val viewModel get() = viewModelFactory

    /**
     * Scoped to the activity's store, so it is shared with other screens of the same activity;
     * activity!! throws if this is first read while detached.
     */
    val mainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModel)[MainViewModel::class.java]
    }

    val albumListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModel)[AlbumListViewModel::class.java]
    }

    /**
     * The same instance becomes the adapter's multiTypeDelegate, so setting its layoutId changes
     * what getItemType returns.
     */
    private val itemProvider = AlbumLayoutProvider()
    /**
     * Assigned in restoreState; reading it earlier throws.
     */
    lateinit var adapter: AlbumListAdapter

    @Inject
    lateinit var preferences: dagger.Lazy<SharedPreferences>

    /**
     * Supplies the MediaActions used by item clicks and is released in onDestroy.
     */
    @Inject
    lateinit var mediaManager: dagger.Lazy<LazyHolder<MediaActions>>

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_list_fast_scroll
    }

    override fun readArguments(bundle: Bundle?) {
    }

    override fun restoreState(bundle: Bundle?) {
        val listView = view?.findViewById<RecyclerView>(ViewIds.listView)!!
        adapter = AlbumListAdapter(
            recyclerView = listView,
            layoutId = R.layout.list_item_album_grid,
            viewModel = albumListViewModel,
            lifecycleOwner = this,
            refreshControl = view?.findViewById<RefreshLayout>(ViewIds.refreshControl),
            emptyView = view?.findViewById<EmptyMessageView>(ViewIds.emptyMessage),
            snackbarHelper = SnackbarHelper(activity)
        ).apply {
            setRefreshEnabled(false)
            // Takes view types from the shared provider instead of the single layoutId passed
            // above.
            multiTypeDelegate = itemProvider
            onItemClickListener = OnItemClickWrapper(this@AlbumListFragment::onItemClick)
            onItemChildClickListener = OnItemChildClickWrapper(this@AlbumListFragment::onItemChildClick)
        }

        val fastScroller = view?.findViewById<FastScrollerView>(ViewIds.fastScroller)!!
        val fastScrollerThumb = view?.findViewById<FastScrollerThumbView>(ViewIds.fastScrollerThumb)!!
        with(fastScroller) {
            enableSmoothScroll = false
            setupWithRecyclerView(listView, HeaderLetterMapper(adapter, false))
            setOnTouchListener(PressFadeTouchListener)
            fastScrollerThumb.setupWithFastScroller(this)
            BindingAdapters.setPadding(this, top = DisplayUtils.getNavigationBarHeight(context))
        }

        (parentFragment as? LibraryFragment)?.addTabListener(this)
        // Runs after the adapter is built so the saved layout choice replaces the grid default.
        setupLayoutManager()
        updateViewToggleIcon()
    }

    // Switches between the list and the grid item layout as saved in the preferences
    private fun setupLayoutManager() {
        // Does nothing without a context. When the preference is false or unset, the grid takes
        // its column count from R.integer.grid_layout_column.
        context?.run {
            if (preferences.get().getBoolean("key_view_list_layout", false)) {
                itemProvider.layoutId = R.layout.list_item_album
                view?.findViewById<RecyclerView>(ViewIds.listView)!!.layoutManager = LinearLayoutManager(context)
            } else {
                itemProvider.layoutId = R.layout.list_item_album_grid
                view?.findViewById<RecyclerView>(ViewIds.listView)!!.layoutManager =
                    GridLayoutManager(this, resources.getInteger(R.integer.grid_layout_column))
            }
        }
    }

    /**
     * Shows ic_view_module while the list layout is active and ic_view_list otherwise. Does
     * nothing if the parent is not a LibraryFragment or its toolbar menu lacks action_view_list.
     */
    private fun updateViewToggleIcon() {
        val isListLayout = preferences.get().getBoolean("key_view_list_layout", false)
        (parentFragment as? LibraryFragment)?.view?.findViewById<Toolbar>(ViewIds.toolbar)
            ?.menu
            ?.findItem(R.id.action_view_list)
            ?.setIcon(if (isListLayout) R.drawable.ic_view_module_black_24dp else R.drawable.ic_view_list_black_24dp)
    }

    override fun setupViews() {
    }

    override fun initData() {
        // Handler() binds to the calling thread's looper, so observeViewModels runs on that thread
        // about 300 ms after this call returns.
        Handler().postDelayed(::observeViewModels, 300)
    }

    override fun onDestroy() {
        (parentFragment as? LibraryFragment)?.removeTabListener(this)
        // Releases the holder whose getOrCreate the item clicks used.
        mediaManager.get().release()
        super.onDestroy()
    }

    override fun releaseViews() {
    }

    /**
     * Stores the loaded list together with the current search query, then sets refreshRequest back
     * to false so RefreshRequestObserver does not load again.
     */
    fun loadAlbums() {
        MusicPlayerHelper.loadMediaList({ albums ->
            this.albumListViewModel.setDataList(albums, mainViewModel.searchQueryUpdate.value as String?)
            this.albumListViewModel.refreshRequest.postValue(false)
        })
    }

    private fun observeViewModels() {
        // The delayed call can arrive after the fragment has been detached or while it is being
        // removed; in that case nothing is observed.
        if (activity == null || isDetached || isRemoving) {
            return
        }
        // SearchResultsObserver reads each merged value as a pair of media list and query.
        mergeLiveData(MusicPlayerHelper.mediaListData, mainViewModel.searchQueryUpdate)
            .observe(this, SearchResultsObserver(this))
        mainViewModel.albumUpdate.observe(this, AlbumUpdateObserver(this))
        albumListViewModel.refreshRequest.observe(this, RefreshRequestObserver(this))
        albumListViewModel.reset.observe(this, EmptyStateObserver(this))
    }

    /**
     * Opens the album's details in the libraryContentOver container; taps on non-album items do
     * nothing.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as? MediaAlbum)?.let { album ->
            mediaManager.get().getOrCreate().showListModel(
                this,
                DetailsDisplayModel(album),
                R.id.libraryContentOver
            )
        }
    }

    /**
     * Child-view taps open the album's actions sheet instead; non-album items are ignored.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as? MediaAlbum)?.let { album ->
            mediaManager.get().getOrCreate().showListActions(
                this,
                mainViewModel,
                DetailsDisplayModel(album),
                false
            )
        }
    }

    override fun onItemSelected(position: Int) {
    }

    /**
     * Only UPDATED is handled. A linear scan redraws the first adapter item equal to the album;
     * other update types, or an album not in the list, change nothing.
     */
    fun updateAlbumItem(itemPair: Pair<MediaAlbum, MediaUpdateType>) {
        when (itemPair.second) {
            MediaUpdateType.UPDATED -> {
                val albums = itemPair.first
                for (i in 0 until adapter.itemCount) {
                    if (albums == adapter.getItem(i)) {
                        adapter.notifyItemChanged(i)
                        break
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Flips key_view_list_layout, so false becomes true and the grid becomes a list, then applies
     * the layout manager and the icon again. Other items go to super and return false whatever
     * super returns.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_view_list) {
            var isListLayout = preferences.get().getBoolean("key_view_list_layout", false)
            preferences.get().edit().putBoolean("key_view_list_layout", !isListLayout).apply()
            setupLayoutManager()
            updateViewToggleIcon()
            return true
        }
        super.onMenuItemClick(menuItem)
        return false
    }
}
