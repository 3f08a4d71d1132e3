/*
 * Shows library genres in a fast-scroll list, opening a genre's details on a row tap and its
 * actions sheet on the options button. restoreState builds the adapter and fast scroller from the
 * existing view, while initData starts the observers after a 300 ms delay. Those observers rebuild
 * the list from the shared media list and search query, patch rows after media edits, reload the
 * library when refreshRequest turns true and update the empty message on reset. Both click paths
 * use the lazily built MediaActions holder, which onDestroy releases.
 */
package app.factory.library.genrelist

import app.factory.core.showListActions
import app.util.mergeLiveData
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ads.nativeview.AdFrequencyController
import app.factory.core.MediaActions
import com.code.app.factory.core.MusicPlayerHelper
import app.factory.library.listdetails.DetailsDisplayModel
import app.image.BindingAdapters
import app.library.ui.HeaderLetterMapper
import app.library.ui.PressFadeTouchListener
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.layout.SnackbarHelper
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.genrelist.GenreListViewModel
import com.code.domain.app.model.MediaGenre
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import dagger.Lazy
import com.chad.library.adapter.base.BaseQuickAdapter
import javax.inject.Inject

class GenreListFragment : BaseFragment() {

    /** The view model factory, under the name this screen reads it by. */
    private val viewModel get() = viewModelFactory

    /**
     * Taken from the activity's ViewModelStore, so the search query comes from the same
     * MainViewModel instance that anything else in the activity's store reads; activity!! throws
     * if first read while detached.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModel).get(MainViewModel::class.java)
    }

    /**
     * Taken from this fragment's own store, so each GenreListFragment instance has its own
     * GenreListViewModel.
     */
    val genreViewModel: GenreListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModel).get(GenreListViewModel::class.java)
    }

    /**
     * dagger.Lazy builds the holder on the first get(); getOrCreate then supplies the MediaActions
     * used by both click handlers.
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>

    @Inject
    lateinit var adListManager: Lazy<AdFrequencyController>

    /**
     * Assigned in restoreState and read by MediaUpdateObserver; reading it before restoreState
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: GenreListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_data_list_fast_scroll
    override fun setupViews() = Unit

    override fun initData() {
        // Handler() posts to the calling thread's Looper; by the time the 300 ms delay ends the
        // fragment may already be gone, which observeData checks.
        Handler().postDelayed({
            observeData()
        }, 300L)
    }

    override fun readArguments(arguments: Bundle?) = Unit

    override fun restoreState(savedState: Bundle?) {
        val view = requireView()
        val listView = view.findViewById<RecyclerView>(ViewIds.listView)
        val viewModel = genreViewModel
        val refreshLayout = view.findViewById<RefreshLayout>(ViewIds.refreshControl)
        val emptyView = view.findViewById<EmptyMessageView>(ViewIds.emptyMessage)
        val snackbarHelper = SnackbarHelper(activity)

        adapter = GenreListAdapter(listView, R.layout.list_item_genre, viewModel, this, refreshLayout, emptyView, snackbarHelper)
        adapter.setRefreshEnabled(false)
        adapter.clickListener = adListManager.get()
        // Row taps go to onItemClick; taps on the ibOptions button registered by GenreListAdapter
        // go to onItemChildClick.
        adapter.setOnItemClickListener(::onItemClick)
        adapter.setOnItemChildClickListener(::onItemChildClick)

        val fastScroller = view.findViewById<FastScrollerView>(ViewIds.fastScroller)
        val thumb = view.findViewById<FastScrollerThumbView>(ViewIds.fastScrollerThumb)
        // With smooth scroll off, picking an index letter jumps straight to its position instead
        // of animating.
        fastScroller.enableSmoothScroll = false
        fastScroller.setupWithRecyclerView(listView, HeaderLetterMapper(adapter, false))
        fastScroller.setOnTouchListener(PressFadeTouchListener)
        thumb.setupWithFastScroller(fastScroller)
        // A bottom margin equal to the navigation bar height keeps the scroller clear of the
        // system navigation bar.
        BindingAdapters.setMargins(fastScroller, bottom = DisplayUtils.getNavigationBarHeight(fastScroller.context))
    }

    private fun observeData() {
        // The delayed call can arrive after the fragment left its activity, and mainViewModel
        // would then fail on activity!!.
        if (activity == null || isDetached || isRemoving) {
            return
        }
        // SearchQueryObserver reads each value as Pair(media list, query), so the two sources must
        // stay in this order.
        mergeLiveData(MusicPlayerHelper.mediaListData, mainViewModel.searchQueryUpdate).observe(this, SearchQueryObserver(this))
        // MediaUpdateObserver reads each value as Pair(changed media, update type).
        MusicPlayerHelper.mediaUpdates.observe(this, MediaUpdateObserver(this))
        genreViewModel.refreshRequest.observe(this, RefreshRequestObserver(this))
        // EmptyMessageObserver treats each reset value as a nullable genre list.
        genreViewModel.reset.observe(this, EmptyMessageObserver(this))
    }

    fun genreViewModelOf() = genreViewModel

    override fun releaseViews() = Unit

    override fun onDestroy() {
        super.onDestroy()
        mediaManager.get().release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * getItem may return null or a non-genre item; as? turns both into a no-op, otherwise the
     * genre's actions sheet opens.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val submitItem = adapter.getItem(position)
        val mediaGenre = submitItem as? MediaGenre
        mediaGenre?.let {
            mediaManager.get().getOrCreate().showListActions(this, mainViewModel, DetailsDisplayModel(it), false)
        }
    }

    /**
     * Opens the genre's detail model in the libraryContentOver container.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val submitItem = adapter.getItem(position)
        val mediaGenre = submitItem as? MediaGenre
        mediaGenre?.let {
            mediaManager.get().getOrCreate().showListModel(this, DetailsDisplayModel(it), R.id.libraryContentOver)
        }
    }

    /**
     * After loading, GenreListCallback resets refreshRequest to false, which
     * RefreshRequestObserver ignores, so one request triggers one reload.
     */
    internal fun refreshLibrary() {
        MusicPlayerHelper.loadMediaList(callback = GenreListCallback(this))
    }
}
