/*
 * Shows the stored playlists as a tab of the library screen, each row carrying its own nested list
 * of tracks. restoreState builds the row adapter and wires its clicks, and observers started 300
 * ms after initData fill it. MediaRepository and MainViewModel events drive a full reload, a
 * single-row refresh or a reset of the whole list. Taps on a nested track go through a
 * DoubleClickDetector: one tap plays from that track and a double tap queues it, while button
 * lists open a genre instead. The top-level helpers at the end look up views, adapt view model
 * calls and expose the fragment's handlers to the observer classes of this package.
 */
package app.library.playlist

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.playlistcollection.PlaylistCollectionViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.ads.AdManager
import ad.display.control.AdShowThrottle
import ads.nativeview.AdFrequencyController
import app.utils.rating.ui.LazyHolder
import app.promotion.AppRater
import app.util.mergeLiveData
import app.view.base.BaseFragment
import app.view.base.Navigator
import app.ui.layout.SnackbarHelper
import app.library.ui.LibraryFragment
import app.library.ui.TabMenuCallback
import app.factory.library.listdetails.DetailsDisplayModel
import app.factory.library.playlistsort.PlaylistSortFragment
import app.factory.core.MediaActions
import app.factory.core.showMediaActions
import app.factory.core.showListActions
import app.queue.list.showCreatePlaylist
import app.factory.core.MediaRepository
import app.factory.core.MediaUpdateType
import app.ui.clicks.DoubleClickDetector
import app.ui.clicks.ItemClickListener
import app.config.AppConfigManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.RefreshControl
import com.code.app.view.custom.BindableRecyclerView
import javax.inject.Inject
import dagger.Lazy

/**
 * A tab page of LibraryFragment; it registers itself as that parent's tab listener in restoreState
 * and unregisters in onDestroy, so the menu callbacks arrive only while it is attached there.
 */
class LibraryPlaylistFragment : BaseFragment(), TabMenuCallback {
    /**
     * Dagger's Lazy builds nothing until get() and then returns the same instance on every later
     * get().
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>
    @Inject
    lateinit var navigator: Lazy<Navigator>
    @Inject
    lateinit var adListManager: Lazy<AdFrequencyController>
    @Inject
    lateinit var adManager: Lazy<AdManager>
    /**
     * Scoped to the activity's store, so it is the same instance other fragments of that activity
     * see; the first access needs an attached activity, since activity!! throws otherwise.
     */
    internal val mainViewModel: MainViewModel by lazy {
        val viewModelFactory = getViewModel()
        val owner = activity!!
        ViewModelProvider(owner.viewModelStore, viewModelFactory)[MainViewModel::class.java]
    }
    /**
     * Scoped to this fragment's own store, so its list state lives and dies with this tab.
     */
    val playlistViewModel: PlaylistCollectionViewModel by lazy {
        val viewModelFactory = getViewModel()
        ViewModelProvider(viewModelStore, viewModelFactory)[PlaylistCollectionViewModel::class.java]
    }
    lateinit var adapter: PlaylistCollectionAdapter
    /**
     * Receives the calls DoubleClickDetector makes for taps on nested track rows: a single click
     * goes to onPlaylistRowClick and a double click to onMediaRowClick, each with the track index
     * inside the row.
     */
    private val itemClickListener = object: ItemClickListener {
        override fun onItemClick(rootView: View, position: Int) {
            this@LibraryPlaylistFragment.onPlaylistRowClick(rootView, position)
        }

        override fun onItemDoubleClick(rootView: View, position: Int) {
            this@LibraryPlaylistFragment.onMediaRowClick(rootView, position)
        }
    }
    private val adapterClickListener = DoubleClickDetector(itemClickListener)

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_list
    }

    override fun setupViews() {
    }

    override fun readArguments(arg: Bundle?) {
    }

    /**
     * Item click on a whole playlist row: opens its details into libraryContentOver; an item that
     * is not a MediaPlaylist is ignored.
     */
    private fun onPlaylistItemClick(
        adapter: BaseQuickAdapter<*, *>,
        rootView: View,
        position: Int
    ) {
        val playlist = adapter.getItem(position) as? MediaPlaylist
        if (playlist != null) {
            val d = DetailsDisplayModel(playlist)
            mediaManager.get().getOrCreate()
                .showListModel(this, d, R.id.libraryContentOver)
        }
    }

    /**
     * Create playlist opens the creation screen; sort builds PlaylistSortFragment through the
     * activity's fragment factory with an empty bundle and shows it in mainContentOver, and does
     * nothing without an activity. Either way super runs and false is returned.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId == R.id.action_create_playlist) {
            true -> {
                mediaManager.get().getOrCreate()
                    .openFragment(this)
            }
            false -> {
                if (item.itemId == R.id.action_sort) {
                    this.activity?.supportFragmentManager?.let { fragmentManager ->
                        val fragmentNavigator = navigator.get()
                        val className = PlaylistSortFragment::class.java.name
                        val bundle = Bundle()
                        val classLoader = Fragment::class.java.classLoader!!
                        val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
                        fragment.arguments = bundle
                        fragmentNavigator.showFragment(fragmentManager, fragment, R.id.mainContentOver)
                    }
                }
            }
        }
        super.onMenuItemClick(item)
        return false
    }

    override fun onItemSelected(position: Int) {
    }

    override fun initData() {
        // observeViewModel runs 300 ms later on this thread's looper, which is why it re-checks
        // that the fragment is still attached and not being removed.
        Handler().postDelayed({ observeViewModel() }, 300)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // adapter is lateinit; handlePlaylistsChange, refreshPlaylistItem and the click handlers
        // all read it, so this must run before any of them.
        adapter = PlaylistCollectionAdapter(
            listView,
            R.layout.list_item_row_list,
            playlistViewModel,
            this,
            refreshControl,
            null,
            SnackbarHelper(this.activity)
        )
        with(adapter) {
            this.setRefreshEnabled(false)
            this.adFrequencyController = adListManager.get()
            this.onItemClickListener = BaseQuickAdapter.OnItemClickListener(this@LibraryPlaylistFragment::onPlaylistItemClick)
            // Only the options button raises child clicks; any ids the adapter set before are
            // cleared.
            val viewIds = arrayListOf(R.id.ibOptions)
            this.childClickViewIds.clear()
            this.childClickViewIds.addAll(viewIds)
            // Every item click is fed to the double-click detector, which decides between
            // onPlaylistRowClick and onMediaRowClick.
            this.itemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, rootView, position ->
                dispatchItemClick(adapter, rootView, position)
            }
            // The child click from the options button ends in showItemOptions.
            this.itemLongClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, rootView, position ->
                showItemOptions(adapter, rootView, position)
            }
        }
        (parentFragment as? LibraryFragment)?.addTabListener(this)
    }

    override fun onDestroy() {
        (parentFragment as? LibraryFragment)?.removeTabListener(this)
        // Releases what getOrCreate built, so a later getOrCreate call builds it again.
        mediaManager.get().release()
        super.onDestroy()
    }

    /**
     * Runs on each playlistLoaded emission. When AppRater's ad check passes false and the activity
     * is still present, it rolls the interstitial throttle's chance with the configured adSeed and
     * hands the result to tryShow.
     */
    private fun showCreatePlaylist() {
        AppRater.instance.runWithAdCheck(this.activity) { showCreatePlaylist ->
            if (!showCreatePlaylist && this.activity != null) {
                val throttle = adManager.get().interstitialAd().get() as AdShowThrottle
                val seed = AppConfigManager.currentOrDefault().adSeed
                val eligible = throttle.rollChance(seed)
                throttle.tryShow(throttle, eligible)
            }
        }
    }

    /**
     * The clicked item must be a MediaData. The playlist is taken from the outer row containing
     * rootView and cleared for smart and favorite lists, so for a track in the favorite list the
     * actions get a null playlist. Only a click from ibOptions opens them.
     */
    private fun showItemOptions(adapter: BaseQuickAdapter<*, *>, rootView: View, position: Int) {
        val media = adapter.getItem(position) as? MediaData
        if (media != null) {
            val itemPosition = getItemPosition(rootView)
            var playlist: MediaPlaylist? = null
            if (itemPosition != null) {
                playlist = this.adapter.getItem(itemPosition) as MediaPlaylist?
                if (playlist != null) {
                    // Smart and favorite lists cannot be edited from the media options
                    if (playlist.isSmartPlaylist || playlist.isFavoriteList) {
                        playlist = null
                    }
                }
            }
            val itemId: Int = rootView.id
            if (itemId == R.id.ibOptions) {
                mediaManager.get().getOrCreate().showMediaActions(
                    this,
                    mainViewModel,
                    media,
                    R.id.libraryContentOver,
                    playlist,
                    true
                )
            }
        }
    }

    /**
     * A click that arrives without a view is dropped.
     */
    private fun dispatchItemClick(adapter: BaseQuickAdapter<*, *>, rootView: View?, position: Int) {
        if (rootView != null) {
            adapterClickListener.dispatchClick(rootView, position)
        }
    }

    /**
     * Reloads the library tracks, rebuilds the playlists filtered by the current search text, then
     * posts false to refreshRequest so the refresh observer sees no new request and does not
     * reload again.
     */
    internal fun reloadPlaylists() {
        MediaRepository.fetchPlaylists {
            playlistViewModel.updatePlaylists(
                it.toList(),
                mainViewModel.searchQueryUpdate.value
            )
            playlistViewModel.refreshRequest.postValue(false)
        }
    }

    /**
     * LIST_RELOAD rebuilds everything. Any other type looks each incoming playlist up by id with a
     * linear scan of the adapter. ADDED and REMOVED post the full list to reset once per incoming
     * playlist, found or not, and ADDED scrolls to the top. Other types refresh only rows that
     * matched: for two UPDATED playlists where only the first id is listed, only that row changes.
     */
    internal fun handlePlaylistsChange(pair: Pair<List<MediaPlaylist>, MediaUpdateType>) {
        if (pair.second == MediaUpdateType.LIST_RELOAD) {
            reloadPlaylists()
        } else {
            for (playlist in pair.first) {
                var catalogPlaylist: MediaPlaylist? = null
                var playlistPosition = -1
                for (i in 0 until adapter.itemCount) {
                    val adapterPlaylist = adapter.getItem(i) as MediaPlaylist?
                    if (adapterPlaylist != null && adapterPlaylist.id == playlist.id) {
                        playlistPosition = i
                        catalogPlaylist = adapterPlaylist
                        break
                    }
                }
                if (pair.second == MediaUpdateType.ADDED || pair.second == MediaUpdateType.REMOVED) {
                    playlistViewModel.reset.postValue(mainViewModel.playlists.toList())
                    if (pair.second == MediaUpdateType.ADDED) {
                        listView.smoothScrollToPosition(0)
                    }
                } else if (playlistPosition != -1 && catalogPlaylist != null) {
                    // Other update types refresh only the matched row, using the incoming playlist's
                    // media list.
                    refreshPlaylistItem(playlistPosition, playlist.mediaList, pair.second)
                }
            }
            // setValue delivers synchronously and, per LiveData, must be called on the main
            // thread.
            playlistViewModel.loading.setValue(false)
        }
    }

    /**
     * rootView is the tapped nested row and index its place in the playlist. For a button list,
     * children[index] must be a MediaGenre; its tracks are sorted by title in place before the
     * list actions open. Otherwise playback starts at that index and the row is rebound in the
     * callback.
     */
    private fun onPlaylistRowClick(rootView: View, index: Int) {
        val position = getItemPosition(rootView)
        if (position != null) {
            val playlist = adapter.getItem(position) as MediaPlaylist?
            if (playlist != null) {
                if (playlist.isButtonList) {
                    val albumArtist: MediaGenre = playlist.children[index] as MediaGenre
                    albumArtist.mediaList.sortBy { it.title }
                    val displayModel: DetailsDisplayModel = DetailsDisplayModel(albumArtist)
                    mediaManager.get().getOrCreate().showListActions(
                        this,
                        mainViewModel,
                        displayModel, true
                    )
                } else {
                    MediaRepository.playMediaList(this, playlist.mediaList, index, true) {
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Same lookup as onPlaylistRowClick, but a normal playlist queues just the track at index as
     * up next instead of playing the list.
     */
    private fun onMediaRowClick(rootView: View, index: Int) {
        val position = getItemPosition(rootView)
        if (position != null) {
            val playlist = adapter.getItem(position) as MediaPlaylist?
            if (playlist != null) {
                if (playlist.isButtonList) {
                    val albumArtist: MediaGenre = playlist.children.get(index) as MediaGenre
                    albumArtist.mediaList.sortBy { it.title }
                    val displayModel: DetailsDisplayModel = DetailsDisplayModel(albumArtist)
                    mediaManager.get().getOrCreate().showListActions(
                        this,
                        mainViewModel,
                        displayModel, true
                    )
                } else {
                    MediaRepository.addToUpNext(
                        this,
                        arrayListOf(playlist.mediaList.get(index))
                    ) {
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Finds the outer row holding rootView; null when rootView is not inside listView, and
     * RecyclerView.NO_POSITION (-1) while that holder has no adapter position.
     */
    fun getItemPosition(rootView: View): Int? {
        val position: Int? = listView?.run {
            val viewHolder = findContainingViewHolder(rootView)
            viewHolder?.getBindingAdapterPosition()
        }
        return position
    }

    /**
     * UPDATED replaces equal tracks in the stored playlist in place, by equals through indexOf,
     * and skips the rest: mediaList [a, b, c] with [b', d] where b' equals b replaces index 1
     * only. Other types push the items straight into a visible row's nested list, or rebind the
     * row when it has no holder on screen.
     */
    fun refreshPlaylistItem(position: Int, addedItems: List<MediaData>, updateType: MediaUpdateType) {
        if (updateType == MediaUpdateType.UPDATED) {
            val playlist = adapter.getItem(position) as MediaPlaylist?
            if (playlist != null) {
                for (item in addedItems) {
                    val itemPosition = playlist.mediaList.indexOf(item)
                    if (itemPosition == -1) continue
                    playlist.mediaList[itemPosition] = item
                }
            }
            adapter.notifyItemChanged(position)
        } else {
            val viewHolder = listView.findViewHolderForAdapterPosition(position)
            if (viewHolder != null) {
                val itemRootView: View = viewHolder.itemView
                itemRootView.playlistListView.setItems(addedItems)
            } else {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Every observer is tied to this fragment's lifecycle. playlistLoaded has two observers, the
     * row observer and the ad check, and a true refreshRequest reloads.
     */
    private fun observeViewModel() {
        if (activity == null || isDetached || isRemoving) return
        mergeLiveData(
            MediaRepository.searchQueries,
            mainViewModel.searchQueryUpdate
        )
            .observe(this) { query ->
                playlistViewModel.updatePlaylists(mainViewModel.playlists.toList(), query)
            }

        MediaRepository.playlistActions.observe(this) { reloadPlaylists() }
        mainViewModel.playlistUpdate.observe(this) { handlePlaylistsChange(it) }
        playlistViewModel.playlistLoaded.observe(this, PlaylistsObserver(this))
        playlistViewModel.playlistLoaded.observe(this) { showCreatePlaylist() }
        playlistViewModel.refreshRequest.observe(this) { refresh ->
            if (refresh) {
                reloadPlaylists()
            }
        }
        playlistViewModel.reset.observe(this, EmptyMessageObserver(this))
    }

}

// The view models are built by the injected factory.
private fun LibraryPlaylistFragment.getViewModel() = viewModelFactory

// The library's tracks, from which the playlists with their tracks are loaded.
private fun MediaRepository.fetchPlaylists(callback: (List<MediaData>) -> Unit) = loadMedia(callback)

// Reloads the stored playlists with their tracks (checked against the library, or against the
// given playlists' own tracks before the library is loaded) and filters them by the query: a
// search text, or the merged (playlist names, search text) pair of the search observer.
private fun PlaylistCollectionViewModel.updatePlaylists(playlists: List<MediaPlaylist>, query: Any?) =
    updatePlaylists(
        MediaRepository.mediaList.value ?: playlists.flatMap { it.mediaList }.distinct(),
        (query as? Pair<*, *>)?.second as? String ?: query as? String
    )

// RecyclerView 1.2's name of the holder's adapter position.
private fun RecyclerView.ViewHolder.getBindingAdapterPosition(): Int = adapterPosition

// The views of fragment_data_list and of a playlist row.
private val LibraryPlaylistFragment.listView: RecyclerView get() = requireView().findViewById(R.id.listView)
/**
 * Null before the view exists, or when that id is missing or not a RefreshControl.
 */
private val LibraryPlaylistFragment.refreshControl: RefreshControl? get() = view?.findViewById<View>(R.id.refreshControl) as? RefreshControl
/**
 * Looked up again on each access from the row's root view; holders are recycled, so it is never
 * cached.
 */
private val View.playlistListView: BindableRecyclerView get() = findViewById(R.id.playlistListView)

// The forms the observer classes of this package call.
internal fun updatePlaylists2(fragment: LibraryPlaylistFragment, playlists: List<MediaPlaylist>, query: String?) =
    fragment.playlistViewModel.updatePlaylists(playlists, query)

/**
 * Gives the observer classes the activity-scoped MainViewModel.
 */
internal fun fetchMainViewModel(fragment: LibraryPlaylistFragment): MainViewModel = fragment.mainViewModel

/**
 * Lets the observer classes trigger the same reload as a refresh request.
 */
internal fun reloadPlaylists(fragment: LibraryPlaylistFragment) = fragment.reloadPlaylists()

/**
 * Generics are erased, so the cast checks only that the value is a Pair; the element types are
 * checked only once handlePlaylistsChange reads them.
 */
@Suppress("UNCHECKED_CAST")
internal fun handlePlaylistsChange(fragment: LibraryPlaylistFragment, pair: Pair<*, *>) =
    fragment.handlePlaylistsChange(pair as Pair<List<MediaPlaylist>, MediaUpdateType>)

// The menu's "create playlist": the creation screen with nothing selected yet.
private fun MediaActions.openFragment(parent: BaseFragment) = showCreatePlaylist(parent, null, null)
