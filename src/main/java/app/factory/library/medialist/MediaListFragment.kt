/*
 * Shows the library's media list with a letter fast scroller. restoreState builds the adapter and
 * wires the views; initData subscribes to data streams 300 ms later. Those streams fill
 * MediaListViewModel, patch rows in place, reload on request and drive the empty message. A single
 * tap on a row plays the list from that row and a double tap queues the item. The favorite and
 * options buttons start an animated toggle or an actions menu. The parent LibraryFragment calls
 * back on tab selection and menu clicks.
 */
package app.factory.library.medialist

import app.factory.core.showMediaActions
import core.utils.dpToPx
import app.util.mergeLiveData
import app.util.toLinkedMap
import app.util.showToast
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import ads.nativeview.AdFrequencyController
import app.ads.AdManager
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaUpdateType
import app.image.BindingAdapters
import app.library.ui.HeaderLetterMapper
import app.library.ui.HintFadeListener
import app.library.ui.LibraryFragment
import app.library.ui.PressFadeTouchListener
import app.library.ui.TabMenuCallback
import app.player.helper.animation.FavoriteAnimation
import app.promotion.AppRater
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.clicks.DoubleClickDetector
import app.ui.clicks.ItemClickListener
import app.ui.layout.SnackbarHelper
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.medialist.MediaListViewModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import dagger.Lazy
import java.util.Random
import javax.inject.Inject
import app.logging.Timber
import unnamed.ObserverCallback
import unnamed.PlaybackMessageCallback
import unnamed.PlaylistStartCallback

class MediaListFragment : BaseFragment(), TabMenuCallback {

    /**
     * Holds the counter that limits the fast-scroll hint in onItemSelected.
     */
    @Inject
    lateinit var preferences: Lazy<SharedPreferences>

    /**
     * getOrCreate supplies the MediaActions used for favorites and the options menu; the holder is
     * released in onDestroy.
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>

    @Inject
    lateinit var adListManager: Lazy<AdFrequencyController>

    @Inject
    lateinit var adConfig: Lazy<AdManager>

    /**
     * Created in restoreState; any earlier access, such as from an update callback, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MediaListAdapter

    /** The ad manager (AdShowCallback's name for it). */
    val adManager: Lazy<AdManager> get() = adConfig

    /**
     * Scoped to the activity's store, so the same MainViewModel instance is shared with the
     * activity's other fragments; first access throws if the fragment is not attached.
     */
    val mainViewModel by lazy {
        ViewModelProvider(
            activity!!.viewModelStore,
            viewModelFactory
        ).get(MainViewModel::class.java)
    }

    /**
     * Scoped to this fragment alone.
     */
    val mediaListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(MediaListViewModel::class.java)
    }

    /**
     * A single tap plays the adapter's current list, starting at the tapped position.
     */
    val itemClickListener: ItemClickListener = object : ItemClickListener {

        override fun onItemClick(view: View, i: Int) {
            MediaRepository.playList(
              this@MediaListFragment,
              adapter.data,
              i,
              true,
              null,
              0L,
              false,
              PlaylistStartCallback(1, i, this@MediaListFragment)
            )
        }

        override fun onItemDoubleClick(view: View, i: Int) {
            onDoubleTap(this@MediaListFragment, i)
        }
    }

    /**
     * Every row click goes through this detector, which calls onItemClick or onItemDoubleClick on
     * the listener above.
     */
    val clickDispatcher = DoubleClickDetector(itemClickListener)


    override fun readArguments(bundle: Bundle?) {
    }

        override fun getLayoutId(): Int {
        return R.layout.fragment_data_list_fast_scroll
    }

    override fun setupViews() {
    }

    /**
     * Needs the view already inflated, because requireView throws otherwise; the list, refresh
     * layout and empty view are all looked up from it.
     */
    override fun restoreState(bundle: Bundle?) {
        this.adapter = MediaListAdapter(
          requireView().findViewById(ViewIds.listView),
          R.layout.list_item_default,
          mediaListViewModel,
          this,
          requireView().findViewById<RefreshLayout>(ViewIds.refreshControl),
          requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage),
          SnackbarHelper(activity)
        )
        // Pull-to-refresh is off; reloads come from the reload menu item or a refresh request.
        this.adapter.setRefreshEnabled(false)
        this.adapter.clickListener = this.adListManager.get()
        this.adapter.setOnItemClickListener(::onItemClick)
        this.adapter.setOnItemChildClickListener(::onItemChildClick)
        val fastScrollerView = requireView().findViewById<FastScrollerView>(ViewIds.fastScroller)
        val fastScrollerThumbView =
            requireView().findViewById<FastScrollerThumbView>(ViewIds.fastScrollerThumb)
        fastScrollerView.enableSmoothScroll = false
        // Section letters come from HeaderLetterMapper over this adapter, so the scroller must be
        // set up after the adapter exists.
        fastScrollerView.setupWithRecyclerView(
            requireView().findViewById(ViewIds.listView),
            HeaderLetterMapper(this.adapter, false)
        )
        fastScrollerView.setOnTouchListener(PressFadeTouchListener)
        fastScrollerThumbView.setupWithFastScroller(fastScrollerView)
        // The navigation bar height is the only non-null margin, which moves the scroller clear of
        // the bar.
        BindingAdapters.setMargins(
            fastScrollerView,
            null,
            DisplayUtils.getNavigationBarHeight(fastScrollerView.context),
            null,
            null
        )
        // Registers for tab callbacks; onDestroy removes the listener again.
        val parentFragment = parentFragment
        if (parentFragment is LibraryFragment) {
            parentFragment.addTabListener(this)
        }
    }

    override fun initData() {

        // Handler() uses the current thread's looper. The check in subscribeToUpdates runs when
        // the delay ends, so a fragment removed within 300 ms subscribes to nothing.
        Handler().postDelayed({ subscribeToUpdates(this) }, 300)
    }

    override fun onDestroy() {
        val parentFragment = parentFragment
        if (parentFragment is LibraryFragment) {
            parentFragment.removeTabListener(this)
        }
        // Releases the media actions held for this fragment before the base teardown.
        mediaManager.get().release()
        super.onDestroy()
    }

    /**
     * Stored counts 0, 1 and 2 each show the hint and add one. On the fourth selection the count
     * is 3, so the hint is not shown again.
     */
    override fun onItemSelected(i: Int) {
        // Fade the fast scroller in as a hint, only for the first few times
        val promptCount = preferences.get().getInt("key_prompt_fast_scroll", 0)
        if (promptCount < 3) {
            preferences.get().edit().putInt("key_prompt_fast_scroll", promptCount + 1).apply()
            val fastScrollerView =
                view?.findViewById<FastScrollerView>(ViewIds.fastScroller)
            // Starts fully transparent and cancels any running fade, so repeated selections
            // restart the animation and don't stack. The fade then runs 300 ms after a 1000 ms
            // delay.
            fastScrollerView?.alpha = 0f
            fastScrollerView?.animate()?.cancel()
            fastScrollerView?.animate()?.apply {
                alpha(1.0f)
                setDuration(300)
                setListener(HintFadeListener(fastScrollerView))
                setStartDelay(1000)
                start()
            }
        }
    }

    /**
     * Returns true for shuffle and reload; any other item goes to the base handler, but false is
     * returned whatever it does.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_shuffle) {
            // The guard is needed because Random.nextInt(0) throws IllegalArgumentException; for 5
            // items the start index is 0..4.
            if (adapter.data.isNotEmpty()) {
                this.apply {
                    MediaRepository.playList(
                      this,
                      this.adapter.data,
                      Random().nextInt(this.adapter.data.size),
                      true,
                      true
                    )
                }
            }
            return true
        }
        if (menuItem.itemId != R.id.action_reload) {
            super.onMenuItemClick(menuItem)
            return false
        }
        // The toast appears only while attached to an activity; the reload itself runs either way.
        activity?.let { it.showToast(R.string.message_library_reloading) }
        MediaRepository.loadLibrary(false, true, LibraryReloadCallback(this))
        return true
    }

    private fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        clickDispatcher.dispatchClick(view, i)
    }

    /**
     * Items that are not MediaData, or missing, are ignored.
     */
    private fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val mediaData = baseQuickAdapter.getItem(i) as? MediaData
        if (mediaData != null) {
            val id = view.id
            if (id == R.id.ibFavorite) {
                val viewGroup = view.parent as ViewGroup
                // The animation is centred on the button, less 8 dp on each axis, in the row's
                // coordinates. Example: left 100 and width 48 give x = 124 minus 8 dp in pixels.
                FavoriteAnimation.showFavoriteAnimation(
                  viewGroup,
                  Point(
                    view.left + (view.width / 2) - dpToPx(8),
                    view.top + (view.height / 2) - dpToPx(8)
                  ),
                  mediaData.isFavorite,
                  true,
                  AnimationResultHandler(this, mediaData)
                )
            } else if (id == R.id.ibOptions) {
                // Opens the actions for this item in the libraryContentOver container.
                mediaManager.get().getOrCreate().showMediaActions(
                  this,
                  mainViewModel,
                  mediaData,
                  R.id.libraryContentOver
                )
            }
        }
    }

    companion object {

        /**
         * For UPDATED, each row whose URL is in the update is replaced in place. Rows not in the
         * update stay, and updated items not already listed are not added. Example: rows [a, b, c]
         * and an update holding b' with b's URL change only row 1. Any other update type triggers
         * a full library refresh.
         */
        @JvmStatic
        fun mergeUpdatedItems(
            mediaListFragment: MediaListFragment,
            pair: Pair<List<MediaData>, MediaUpdateType>
        ) {
            val second: MediaUpdateType = pair.second
            val indexByUrl = toLinkedMap(pair.first, MediaUrlKeySelector)
            if (second == MediaUpdateType.UPDATED) {
                for (i in 0 until mediaListFragment.adapter.itemCount) {
                    val item = mediaListFragment.adapter.getItem(i) as MediaData?
                    if (item != null) {
                        val mediaData = indexByUrl.get(item.url)
                        if (mediaData != null) {
                            mediaListFragment.adapter.setData(i, mediaData)
                        }
                    }
                }
                return
            }
            MediaRepository.refreshLibrary(false, SetDataListCallback(mediaListFragment))
        }


        /**
         * Runs when the view model requests a refresh; the result goes back through
         * SetDataListCallback.
         */
        @JvmStatic
        fun reloadLibrary(mediaListFragment: MediaListFragment) {
            MediaRepository.refreshLibrary(false, SetDataListCallback(mediaListFragment))
        }


        /**
         * Asks AppRater for the permission from the fragment's activity, with AdShowCallback
         * handling the outcome.
         */
        @JvmStatic
        fun requestStoragePermission(mediaListFragment: MediaListFragment) {
            AppRater.instance.requestPermission(
              mediaListFragment.activity,
              AdShowCallback(mediaListFragment)
            )
        }


        /**
         * Every observer is bound to this fragment's lifecycle, so LiveData stops delivering once
         * the fragment is destroyed.
         */
        @JvmStatic
        fun subscribeToUpdates(mediaListFragment: MediaListFragment) {
            if (mediaListFragment.activity != null && !mediaListFragment.isDetached && !mediaListFragment.isRemoving) {
                // The merged library and search-query stream feeds the list view model through
                // DataListObserver.
                mergeLiveData(MediaRepository.libraryUpdate, mediaListFragment.mainViewModel.searchQueryUpdate)
                    .observe(
                      mediaListFragment,
                      DataListObserver<Pair<Any?, Any?>>(mediaListFragment)
                    )
                MediaRepository.mediaUpdates.observe(
                  mediaListFragment,
                  ObserverCallback<Any?>(0, mediaListFragment)
                )
                mediaListFragment.mainViewModel.favoriteUpdate.observe(
                  mediaListFragment,
                  ObserverCallback<Any?>(1, mediaListFragment)
                )
                mediaListFragment.mediaListViewModel.refreshRequest.observe(
                  mediaListFragment,
                  RefreshObserver<Boolean>(mediaListFragment)
                )
                // The view model's reset stream drives the empty-state message.
                mediaListFragment.mediaListViewModel.reset.observe(
                  mediaListFragment,
                  EmptyMessageObserver<List<MediaData>>(mediaListFragment)
                )
            }
        }

        /**
         * Queues only the tapped item; the playback message is reported through
         * PlaybackMessageCallback.
         */
        @JvmStatic
        fun onDoubleTap(mediaListFragment: MediaListFragment, i: Int) {
            Timber.d("Double tap")
            val item = mediaListFragment.adapter.getItem(i) as MediaData?
            if (item != null) {
                MediaRepository.addToQueue(
                  mediaListFragment,
                  mutableListOf(item),
                  PlaybackMessageCallback(1, mediaListFragment)
                )
            }
        }

        /**
         * Does the same in-place replacement by URL as the UPDATED branch above, ignoring the
         * pair's second element.
         */
        @JvmStatic
        fun updateItemsFromMap(mediaListFragment: MediaListFragment, pair: Pair<List<MediaData>, *>) {
            val indexByUrl = toLinkedMap(pair.first, MediaUrlMapper)
            for (i in 0 until mediaListFragment.adapter.itemCount) {
                val item = mediaListFragment.adapter.getItem(i) as MediaData?
                if (item != null) {
                    val mediaData = indexByUrl.get(item.url)
                    if (mediaData != null) {
                        mediaListFragment.adapter.setData(i, mediaData)
                    }
                }
            }
        }
    }

}
