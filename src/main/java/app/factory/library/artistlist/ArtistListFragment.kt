/*
 * Shows the library's artists in a two-column grid with a letter fast scroller, and opens details
 * or an action sheet when an artist or its options button is tapped. restoreState builds the
 * adapter and scroller, and initData starts observing 300 ms later. The merged repository data and
 * search query feed ArtistsObserver, which rebuilds the list in the list view model. Artist update
 * events either patch one row in place or rebuild the list, and refresh requests reload media
 * through ArtistDataCallback. MediaActions is reached lazily through mediaManager and released in
 * onDestroy.
 */
package app.factory.library.artistlist

import app.factory.core.showListActions
import app.util.mergeLiveData
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaUpdateType
import app.library.ui.HeaderLetterMapper
import app.library.ui.PressFadeTouchListener
import app.factory.library.listdetails.DetailsDisplayModel
import app.image.BindingAdapters
import app.ui.layout.SnackbarHelper
import app.promotion.DisplayUtils
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.artistlist.ArtistListViewModel
import com.code.domain.app.model.MediaArtist
import com.flowiemusic.tiles.mp3.player.magictiles.R
import dagger.Lazy
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import androidx.recyclerview.widget.RecyclerView
import app.view.base.isRefreshEnabled
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import java.util.LinkedList
import javax.inject.Inject

class ArtistListFragment : BaseFragment() {

    /** The view model factory, under the name this screen reads it by. */
    private val viewModel get() = viewModelFactory
    /**
     * Injected by Dagger; getOrCreate on the held value yields the MediaActions used by both click
     * handlers.
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>
    /**
     * Comes from the activity's viewModelStore, so it is shared with the activity and carries the
     * search query and artist update events; activity!! throws if this is first read while
     * detached.
     */
    val mainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModel).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment's own viewModelStore, unlike mainViewModel.
     */
    val artistListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModel).get(ArtistListViewModel::class.java)
    }
    /**
     * Assigned in restoreState, so any use before that throws.
     */
    private lateinit var adapter: ArtistListAdapter

    override fun readArguments(fragmentArguments: Bundle?) {
    }

    /**
     * Needs the inflated view, because listView and both scroller views are looked up through
     * requireView.
     */
    @Suppress("DEPRECATION")
    override fun restoreState(savedInstanceState: Bundle?) {
        adapter =
            ArtistListAdapter(
                listView,
                R.layout.list_item_artist,
                artistListViewModel,
                this,
                refreshControl,
                emptyMessage,
                SnackbarHelper(activity)
            )
        // Turns the pull-to-refresh control off for this screen; reloads come from refreshRequest
        // instead.
        adapter.isRefreshEnabled = false
        listView.layoutManager = GridLayoutManager(context, 2)
        // The listener classes only forward the adapter, view and position to these method
        // references.
        adapter.setOnItemClickListener(ItemClickListener(::onItemClick))
        adapter.setOnItemChildClickListener(ItemChildClickListener(::onItemChildClick))
        val thumb = fastScrollerThumb
        fastScroller.enableSmoothScroll = false
        // HeaderLetterMapper takes the index letters from the adapter's items; with smooth scroll
        // off, a letter tap jumps to its position instead of animating.
        fastScroller.setupWithRecyclerView(listView, HeaderLetterMapper(adapter, false))
        fastScroller.setOnTouchListener(PressFadeTouchListener)
        thumb.setupWithFastScroller(fastScroller)
        // A bottom margin equal to the navigation bar height keeps the scroller above that bar.
        BindingAdapters.setMargins(
            fastScroller,
            bottom = DisplayUtils.getNavigationBarHeight(fastScroller.context)
        )
    }

    override fun initData() {
        // Waits 300 ms on the calling thread's looper before observing, so observeData first
        // checks that the fragment is still attached and not being removed.
        android.os.Handler().postDelayed({ observeData() }, 300)
    }

    private fun observeData() {
        if (activity == null || isDetached || isRemoving) {
            return
        }
        // Fires when either the repository media or the search query changes, and passes both to
        // ArtistsObserver as one pair.
        mergeLiveData(MediaRepository.mediaLiveData, mainViewModel.searchQueryUpdate)
            .observe(this, ArtistsObserver(this))
        mainViewModel.artistUpdate.observe(this, ArtistUpdateObserver<Pair<MediaArtist, MediaUpdateType>>(this))
        // A true value reloads media from the repository.
        artistListViewModel.refreshRequest.observe(this, RefreshObserver<Boolean>(this))
        // Updates the empty message each time the list view model resets its list.
        artistListViewModel.reset.observe(this, EmptyMessageObserver<List<MediaArtist>>(this))
    }

    /**
     * ArtistDataCallback sets the new data list and then posts false to refreshRequest.
     */
    internal fun loadArtists() {
        MediaRepository.loadMedia(callback = ArtistDataCallback(this))
    }

    override fun setupViews() {}
    override fun getLayoutId() = R.layout.fragment_data_list_fast_scroll

    override fun onDestroy() {
        super.onDestroy()
        // Releases the media actions holder after the base class has finished its own teardown.
        mediaManager.get().release()
    }

    private fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Missing items and items that are not MediaArtist are ignored.
        val artist = baseQuickAdapter.getItem(position) as? MediaArtist ?: return
        mediaManager
            .get()
            .getOrCreate()
            .showListActions(
                fragment = this,
                playSourceEventSender = mainViewModel,
                displayModel = artist.run(::DetailsDisplayModel),
                isNew = false
            )
    }

    private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Opens the artist's details in the libraryContentOver container, with this fragment as
        // parent.
        val artist = baseQuickAdapter.getItem(position) as? MediaArtist ?: return
        mediaManager
            .get()
            .getOrCreate()
            .showListModel(
                parent = this,
                listModel = artist.run(::DetailsDisplayModel),
                containerId = R.id.libraryContentOver
            )
    }

    /**
     * Handles UPDATED events only. If the artist equals exactly one row, that row is replaced in
     * place; zero or several matches rebuild the whole list from the repository data and the
     * current query. For example, matches at positions 2 and 7 give a size of 2, so setDataList
     * runs.
     */
    internal fun onArtistUpdated(artistMediaModelPair: Pair<MediaArtist, MediaUpdateType>) {
        if (artistMediaModelPair.second != MediaUpdateType.UPDATED) {
            return
        }
        val (mediaArtist, _) = artistMediaModelPair
        val artistIndices = LinkedList<Int>()
        // Scans every row using MediaArtist equality; the cast throws if a row holds another type.
        for (i in 0 until adapter.itemCount) {
            if (mediaArtist == adapter.getItem(i) as MediaArtist?) {
                artistIndices.add(i)
            }
        }
        if (artistIndices.size == 1) {
            adapter.setData(artistIndices.first, mediaArtist)
            return
        }
        artistListViewModel.setDataList(
            mainViewModel = mainViewModel,
            list = MediaRepository.mediaLiveData.value,
            filterString = mainViewModel.searchQueryUpdate.value
        )
    }
}

// The screen's views, looked up in the inflated layout (fragment_data_list_fast_scroll).
internal val ArtistListFragment.listView: RecyclerView
    get() = requireView().findViewById(ViewIds.listView)
/**
 * Lookups through view? return null once the view is gone, whereas listView, fastScroller and
 * fastScrollerThumb use requireView and throw in that case.
 */
internal val ArtistListFragment.refreshControl: RefreshLayout?
    get() = view?.findViewById(ViewIds.refreshControl)
internal val ArtistListFragment.emptyMessage: EmptyMessageView?
    get() = view?.findViewById(ViewIds.emptyMessage)
internal val ArtistListFragment.fastScroller: FastScrollerView
    get() = requireView().findViewById(ViewIds.fastScroller)
internal val ArtistListFragment.fastScrollerThumb: FastScrollerThumbView
    get() = requireView().findViewById(ViewIds.fastScrollerThumb)
