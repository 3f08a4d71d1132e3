/*
 * Shows the library's home rows (smart lists such as favorites, top artists and top genres), each
 * holding a horizontal inner list, and keeps them in step with media, favorite and artist updates.
 * restoreState builds the adapter, readArguments registers a preference listener that onDestroy
 * removes, and initData starts the LiveData observers 300 ms later. Most updates go through
 * refreshPlaylists, which asks HomeListViewModel to rebuild every row. Favorite changes are
 * applied in place to the favorites row's list. Clicks on inner items are traced back to their
 * outer row through getPositionOf, and that row decides whether to play, queue or open details.
 */
package app.factory.library.home

import app.factory.core.showMediaActions
import app.factory.core.showListActions
import app.view.base.bindingAdapterPosition
import app.util.preferenceStore
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.di.viewmodel.ViewModelFactory
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import app.view.base.Navigator
import app.factory.core.MediaActions
import app.factory.core.MediaUpdateType
import com.code.app.factory.core.MusicPlayerHelper
import app.ui.clicks.DoubleClickDetector
import app.ui.clicks.ItemClickListener
import app.library.ui.LibraryFragment
import app.library.ui.TabMenuCallback
import app.factory.library.homesort.HomeListItem
import app.factory.library.homesort.HomeListSortFragment
import app.factory.library.listdetails.DetailsDisplayModel
import app.ui.layout.SnackbarHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.custom.BindableRecyclerView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.home.HomeListViewModel
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import com.code.domain.app.model.MediaPlaylist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import dagger.Lazy
import javax.inject.Inject
import app.logging.Timber

class PlaylistsFragment : BaseFragment(), TabMenuCallback {
    @Inject lateinit var mediaManagerProvider: Lazy<LazyHolder<MediaActions>>
    @Inject lateinit var navigatorProvider: Lazy<Navigator>
    @Inject lateinit var eventTrackerProvider: Lazy<app.ads.AdManager>
    @Inject lateinit var preferencesProvider: Lazy<SharedPreferences>

    /**
     * These getters return the Lazy wrappers themselves, so every caller still has to call get()
     * to reach the instance.
     */
    val mediaManager get() = mediaManagerProvider
    val navigator get() = navigatorProvider
    val preferences get() = preferencesProvider

    /** The ad manager (injected as eventTrackerProvider). */
    val adManager get() = eventTrackerProvider

    /** The view model factory, under the name this screen reads it by. */
    private val viewModel get() = viewModelFactory

    /** The home rows' model and adapter, as this screen's observers reach them. */
    internal val homeModel get() = homeListViewModel
    internal val homeAdapter get() = adapter

    /**
     * Set only in restoreState, so the click handlers, homeAdapter and onMediaListChanged throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var adapter: HomeListAdapter


    /**
     * Scoped to the activity's ViewModelStore, so this instance is shared with other fragments of
     * the same activity; activity!! throws if the fragment is not attached on first access.
     */
    internal val mainViewModel by lazy {
        ViewModelProvider(
            activity!!.viewModelStore,
            viewModel
        ).get(MainViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so a new HomeListViewModel is created for each fragment instance
     * and lives only as long as it does.
     */
    internal val homeListViewModel by lazy {
        ViewModelProvider(
            this,
            viewModel
        ).get(HomeListViewModel::class.java)
    }

    /**
     * Passes single taps to onParentItemClick and double taps to onItemDoubleTap, with the
     * DoubleClickDetector deciding which applies; position here is the index inside a row's inner
     * list, not the outer row index.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) = onParentItemClick(view, position)

        override fun onItemDoubleClick(view: View, position: Int) = onItemDoubleTap(view, position)
    }

    /**
     * Declared after itemClickListener because Kotlin initializes properties in order, so the
     * listener is already set when it is handed to the detector.
     */
    private val clickHelper = DoubleClickDetector(itemClickListener)

    /**
     * Opens the details screen over R.id.libraryContentOver for a tapped outer row; items that are
     * not MediaPlaylist, and playlists flagged isButtonList, are ignored.
     */
    private fun onPlaylistItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val mediaData = adapter.getItem(position) as? MediaPlaylist
        if (mediaData != null  && !mediaData.isButtonList) {
            mediaManager.get().getOrCreate().showListModel(
                this, DetailsDisplayModel(mediaData),
                R.id.libraryContentOver
            )
        }
    }
    /**
     * Shows the media actions for an inner item's options button. The owning outer row is passed
     * on as the playlist context, except that smart and favorite lists are passed as null.
     */
    private fun onPlaylistOptionsClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.getItem(position) as? MediaData
        if (item != null) {
            val pos = getPositionOf(view)
            val playlist = pos?.let { this.adapter.getItem(it) as MediaPlaylist? ?: return@let null }?.let {
                if (it.isSmartPlaylist || it.isFavoriteList) null else it
            }
            when (view.id) {
                R.id.ibOptions -> {
                    mediaManager.get().getOrCreate().showMediaActions(this, mainViewModel, item, R.id.libraryContentOver, playlist,true)
                }
            }
        }
    }

    /**
     * Reacts only to "key_home_playlist_list", the same key loadPlaylistList parses, so changing
     * the row order or selection rebuilds the rows.
     */
    private val preferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                "key_home_playlist_list" -> refreshPlaylists()
            }
        }

    /**
     * Wired to the adapter's setupAutoItemLongClick callback; a null view is dropped, and
     * otherwise the click detector decides between single and double tap.
     */
    private fun onListItemClick(view: View?, position: Int) {
        if (view != null) {
            clickHelper.dispatchClick(view, position)
        }
    }

    /**
     * Passes the current media list value, which may be null before loading finishes, together
     * with the activity-wide artist list.
     */
    private fun refreshPlaylists() {
        getHomeModel()
            .updatePlaylists(resources, MusicPlayerHelper.mediaList.value, mainViewModel.artists)
    }

    /**
     * Reloads media first and rebuilds the rows only in the loadMedia callback, so the rebuild
     * sees the new data.
     */
    private fun refreshPlaylistsFromPrefs() {
        MusicPlayerHelper.loadMedia {
            refreshPlaylists()
        }
    }

    private fun requestPermission() {
        MusicPlayerHelper.loadMediaList(PlaylistsLoadedHandler(this))
    }

    /**
     * Each observer is bound to this fragment's lifecycle, so all of them are removed when it is
     * destroyed; the guard matters because this runs from a delayed post.
     */
    private fun observeData() {
        // Only observe while the fragment is still attached
        if (activity != null && !isDetached && !isRemoving) {
            MusicPlayerHelper.mediaList.observe(this, Observer { refreshPlaylists() })
            MusicPlayerHelper.mediaUpdate.observe(this, Observer { onMediaListChanged(it) })
            mainViewModel.favoriteUpdate.observe(this, Observer { onMediaListChanged(it) })
            mainViewModel.artistsLoaded.observe(this, Observer { onArtistsLoaded() })
            mainViewModel.artistUpdate.observe(this, Observer { onArtistListChanged(it) })
            getHomeModel().topArtistsLoaded.observe(this, Observer { refreshPlaylists() })
            // Only a value of true triggers the reload; false and null are ignored.
            getHomeModel().refreshRequest.observe(this, Observer { if (it == true) refreshPlaylistsFromPrefs() })
            // EmptyMessageObserver receives this fragment and handles reset events.
            getHomeModel().reset.observe(this, EmptyMessageObserver(this))
        }
    }

    /**
     * If the row is on screen, its inner list is replaced directly so the outer row is not
     * rebound; otherwise the row is only marked changed and picks up the data at its next bind.
     */
    private fun updateRow(position: Int, items: List<MediaData>, hasAddedToFavorite: Boolean = false) {
        val rowView = requireView().findViewById<RecyclerView>(ViewIds.listView).findViewHolderForAdapterPosition(position)
        if (rowView != null) {
            with(rowView.itemView) {
                findViewById<BindableRecyclerView>(ViewIds.playlistListView).setItems(items)
                if (hasAddedToFavorite) {
                    findViewById<BindableRecyclerView>(ViewIds.playlistListView).scrollToPosition(0)
                }
            }
        } else {
            adapter.notifyItemChanged(position)
        }
    }

    private fun getHomeModel() = homeListViewModel

    /** A media status change, handled as a change of the media list. */
    @Suppress("UNCHECKED_CAST")
    internal fun onMediaStatusChanged(update: Pair<*, *>) =
        onMediaListChanged(update as Pair<List<MediaData>, MediaUpdateType>)

    private fun onParentItemClick(view: View, position: Int) {
        val pos = getPositionOf(view)
        // The cast is nullable, so a missing position gives null and the click is ignored.
        val playlist = pos?.let { adapter.getItem(it) as MediaPlaylist? }
        playlist?.let {
            // A row's numeric id is compared with string resource ids, so the top artists and top
            // genres rows carry their title resource id as their id.
            when (it.id.toInt()) {
                R.string.default_playlist_top_artists -> {
                    val artists = it.children
                    val artist = artists.getOrNull(position) as? MediaArtist
                    artist?.let {
                        mediaManager.get().getOrCreate().showListActions(
                            this,
                            mainViewModel,
                            DetailsDisplayModel(it),
                            true
                        )
                    }
                }
                R.string.default_playlist_top_genres -> {
                    val genres = it.children
                    val genre = genres.getOrNull(position) as? MediaGenre
                    genre?.let {
                        // Sorts the genre's own media list in place by title before it is shown,
                        // so the shared MediaGenre stays sorted afterwards.
                        it.mediaList.sortWith(compareBy { media -> media.title })
                        mediaManager.get().getOrCreate().showListActions(
                            this,
                            mainViewModel,
                            DetailsDisplayModel(it),
                            true
                        )
                    }
                }
                else -> {
                    // Any other row plays its media list starting at the tapped inner index.
                    val items = it.mediaList
                    MusicPlayerHelper.play(
                        this,
                        items,
                        position,
                        true
                    ) { }
                }
            }
        }
    }

    /**
     * Queues the single tapped track with addToUpNext; button-list rows and taps outside a row do
     * nothing.
     */
    private fun onItemDoubleTap(view: View, position: Int) {
        Timber.d("Double tap")

        val pos = getPositionOf(view)
        val playlist = pos?.let { adapter.getItem(it) as MediaPlaylist? }
        if (playlist != null && !playlist.isButtonList)

            MusicPlayerHelper.addToUpNext(this,
                arrayListOf(playlist.mediaList[position])
            ) { }
    }

    /**
     * Walks from any inner view up to the outer list's ViewHolder and returns its binding adapter
     * position. It returns null if the fragment has no view or the view is not inside a row.
     */
    private fun getPositionOf(view: View): Int? {
        return this.view?.findViewById<RecyclerView>(ViewIds.listView)?.findContainingViewHolder(view)?.bindingAdapterPosition
    }

    private fun onArtistsLoaded() {
        getHomeModel().onArtistListLoaded(resources, mainViewModel.artists)
    }

    /**
     * Only UPDATED rebuilds the artist rows; ADDED, REMOVED and other types are ignored here.
     */
    private fun onArtistListChanged(update: Pair<*, MediaUpdateType>) {
        if (update.second == MediaUpdateType.UPDATED) {
            onArtistsLoaded()
        }
    }

    /**
     * Favorite and media updates are applied to the favorites row in place when possible. Example:
     * ([songA], REMOVED) with songA at index 2 of that row gives removeAt(2), and the row is
     * removed from the adapter if this empties it.
     */
    private fun onMediaListChanged(update: Pair<List<MediaData>, MediaUpdateType>) {
        val context = context ?: return
        // A full reload skips the incremental path entirely.
        if (update.second == MediaUpdateType.LIST_RELOAD) {
            refreshPlaylists()
            return
        }

        // The favorites row is found by its localized title, so a title mismatch falls through to
        // a full refresh.
        val title = context.getString(R.string.default_playlist_favorite)

        // Try finding an item from the adapter
        var foundItem: MediaPlaylist? = null
        var adapterPosition = -1
        // The scan stops at the first row whose name equals the title.
        for (index in 0 until adapter.itemCount) {
            val item = adapter.getItem(index) as MediaPlaylist?
            if (item != null && item.name == title) {
                foundItem = item
                adapterPosition = index
                break
            }
        }

        if (foundItem != null && adapterPosition != -1) {
            // This list belongs to the adapter's item and is edited in place, so the edits below
            // change the adapter data directly.
            val favoriteList = foundItem.mediaList

            // Do operation of favorite item
            for (favChanged in update.first) {
                // check if the changed item is in the favoriteList
                val index = favoriteList.indexOf(favChanged)
                if (index != -1) {
                    when (update.second) {
                        MediaUpdateType.ADDED ->
                            if (favChanged.isFavorite){
                                favoriteList.add(0, favChanged)
                            }else{
                                favoriteList.removeAt(index)
                            }
                        MediaUpdateType.UPDATED ->
                            if (favChanged.isFavorite)
                            favoriteList[index] = favChanged
                            else {
                                favoriteList.removeAt(index)
                        }
                        MediaUpdateType.REMOVED -> favoriteList.removeAt(index)
                        else -> {}
                    }
                } else if (update.second == MediaUpdateType.UPDATED) {
                    // The item is not in the list yet, so add it
                    if (favChanged.isFavorite)
                        favoriteList.add(0, favChanged)
                } else if (update.second == MediaUpdateType.ADDED) {
                    // The item is not in the list yet, so add it
                    if (favChanged.isFavorite)
                        favoriteList.add(0, favChanged)
                }
            }

            // An empty favorites list removes the whole row rather than showing an empty inner
            // list.
            if (favoriteList.size == 0) {
                adapter.remove(adapterPosition)
            } else {
                updateRow(adapterPosition, favoriteList)
            }
        } else {
            // If no favorites row exists, all rows are rebuilt, so a newly favorited track can
            // make the row appear.
            refreshPlaylists()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_data_list

    override fun setupViews() {

    }

    override fun onItemSelected(position: Int) {
    }

    /**
     * Called with the view already created, because requireView throws otherwise. It builds the
     * adapter with refresh disabled, a multi-type resolver, an outer row click handler, and child
     * click tracking on R.id.ibOptions.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        val listView = requireView().findViewById<RecyclerView>(ViewIds.listView)
        val homeListViewModel = homeListViewModel
        val refreshLayout = requireView().findViewById<RefreshLayout>(ViewIds.refreshControl)
        val emptyMessage = requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        val snackbarHelper = SnackbarHelper(activity)
        adapter = HomeListAdapter(listView, R.layout.list_item_row_list, homeListViewModel, this, refreshLayout, emptyMessage, snackbarHelper).apply {
            setRefreshEnabled(false)
            multiTypeDelegate = HomeItemTypeResolver()
            setOnItemClickListener(::onPlaylistItemClick)
            childClickViewIds.addAll(arrayListOf(R.id.ibOptions))
            setupAutoItemLongClick { _, view, position -> onListItemClick(view, position) }
            setupAutoItemClick { adapter, view, position -> onPlaylistOptionsClick(adapter, view, position) }
        }

        (parentFragment as? LibraryFragment)?.addTabListener(this)
    }

    /**
     * Sort opens HomeListSortFragment, built through the fragment factory with an empty bundle,
     * over R.id.mainContentOver. The method always returns false, even after handling a click.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_sort -> {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val navigatorInstance = navigator.get()
                    val className = HomeListSortFragment::class.java.name
                    val bundle = Bundle()
                    val classLoader = Fragment::class.java.classLoader!!
                    val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
                    fragment.arguments = bundle
                    navigatorInstance.showFragment(
                        fragmentManager,
                        fragment,
                        R.id.mainContentOver
                    )
                }
            }
        }
        super.onMenuItemClick(menuItem)
        return false
    }

    override fun initData() {
        // Start observing after a short delay
        Handler().postDelayed({
            observeData()
        }, 300)
    }

    override fun readArguments(bundle: Bundle?) {
        // Registration happens here and is paired with unregistration in onDestroy.
        preferences.get().run {
            registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the media actions holder before the listeners are detached.
        mediaManager.get().release()
        (parentFragment as? LibraryFragment)?.removeTabListener(this)
        preferences.get().unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Maps row ids to titles: 0 top genres, 1 favorite, 2 most played, 3 recently played, 5
         * top artists, 6 never played. Every other id, including 4, becomes newly added.
         */
        fun createDefaultPlaylist(context: Context, listId: Int): HomeListItem {
            val title = when (listId) {
                0 -> context.getString(R.string.default_playlist_top_genres)
                1 -> context.getString(R.string.default_playlist_favorite)
                2 -> context.getString(R.string.default_playlist_most_played)
                3 -> context.getString(R.string.default_playlist_recently_played)
                5 -> context.getString(R.string.default_playlist_top_artists)
                6 -> context.getString(R.string.default_playlist_never_play)
                else -> context.getString(R.string.default_playlist_newly_added)
            }
            return HomeListItem(listId, title)
        }

        /**
         * Saved ids come first in their stored order, then every default id not already saved.
         * Example: "3,,1" gives ids [3, 1] after the empty token is dropped, then 5, 0, 2, 4, 6
         * are appended. A non-numeric token makes toInt throw NumberFormatException.
         */
        fun loadPlaylistList(context: Context): MutableList<HomeListItem> {
            // With no saved value the parsed list is empty, so all seven default rows are returned
            // in the order below.
            val defaultList = context.preferenceStore().preferences.getString("key_home_playlist_list", null)

            val allItems: List<HomeListItem> = if (defaultList != null) {
                defaultList.split(",")
                        .filter { it.isNotEmpty() }
                        .map { createDefaultPlaylist(context, it.toInt()) }
            } else {
                ArrayList()
            }

            val remainingItems = listOf<HomeListItem>(
                createDefaultPlaylist(context, 5),
                createDefaultPlaylist(context, 0),
                createDefaultPlaylist(context, 1),
                createDefaultPlaylist(context, 2),
                createDefaultPlaylist(context, 3),
                createDefaultPlaylist(context, 4),
                createDefaultPlaylist(context, 6)
            )
                // find out the new elements
                .filterNot { allItems.contains(it) }

            // Add all missing elements
            return allItems.toMutableList().apply { addAll(remainingItems) }
        }
    }
}
