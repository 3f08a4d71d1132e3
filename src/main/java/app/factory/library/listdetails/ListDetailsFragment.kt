/*
 * Shows the tracks of one album, artist or playlist model held by MediaListDetailsViewModel, with
 * sorting, search, multi-selection, fast scrolling and a toolbar that slides and fades as the list
 * scrolls. restoreState builds the adapter, the selection manager, the scroll listener and the
 * fast scroller. initData then subscribes to LiveData from the activity-scoped MainViewModel,
 * MusicPlayerHelper, MediaThemeUtils and the list view model. Those updates either reload the view
 * model or patch adapter rows in place, matching tracks by url. All view lookups go through
 * findViewCached, whose cache is cleared when the view is destroyed. Row taps pass through a
 * DoubleClickDetector: a single tap plays the whole list from that row, and a double tap plays
 * only that track.
 */
package app.factory.library.listdetails

import app.view.base.bindingAdapterPosition
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import core.utils.dpToPx
import app.util.getArgument
import app.viewutils.hideKeyboard
import app.util.preferenceStore
import app.viewutils.showKeyboard
import app.util.showToast
import app.util.toLinkedMap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.promotion.AppRater
import app.promotion.DisplayUtils
import app.utils.rating.ui.LazyHolder
import app.view.base.BindingFragment
import app.view.base.ListViewHolder
import app.view.base.SelectionManager
import app.image.BindingAdapters
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import app.ui.layout.SnackbarHelper
import com.code.app.view.main.MainViewModel
import app.library.ui.HeaderLetterMapper
import app.library.ui.HintFadeListener
import app.library.ui.PressFadeTouchListener
import app.library.ui.SortField
import app.library.ui.SortOrder2 as SortOrder
import app.factory.core.ConfirmDialogListener
import app.factory.core.EnqueueSelectionAction
import app.factory.core.MediaActions
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import com.code.app.factory.core.MusicPlayerHelper
import app.factory.core.PlaySelectionAction
import app.player.helper.animation.FavoriteAnimation
import app.ui.clicks.DoubleClickDetector
import app.ui.clicks.ItemClickListener
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import app.config.AppConfigManager
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.appbar.AppBarLayout
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.HashMap
import java.util.LinkedList
import java.util.Random
import javax.inject.Inject
import net.cachapa.expandablelayout.ExpandableLayout
import unnamed.FragmentAction
import unnamed.FragmentUpdateObserver
import unnamed.PlaybackSelectionAction
import unnamed.PlaylistPickerAction
import unnamed.PlaylistSelectionAction
import unnamed.SelectionCallback
import unnamed.SelectionMenuAction
import unnamed.SearchClickListener
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel
import app.ads.AdManager
import ads.nativeview.AdFrequencyController
import ad.display.control.AdShowThrottle
import dagger.Lazy

class ListDetailsFragment : BindingFragment() {

    /**
     * Scoped to the activity's viewModelStore, so every fragment of the same activity gets the
     * same instance. Created on first access, and activity!! throws if that access comes before
     * the fragment is attached.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory)
            .get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment's own store. Its dataListModel, sortBy, orderBy and lastSearchQuery
     * are read across most methods below.
     */
    val listDetailsViewModel: MediaListDetailsViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory)
            .get(MediaListDetailsViewModel::class.java)
    }

    /**
     * dagger.Lazy creates the holder on the first get(). getOrCreate() then yields the
     * MediaActions used by the menus, and onDestroy calls release() on the same holder.
     */
    @Inject
    lateinit var mediaManager: Lazy<LazyHolder<MediaActions>>

    @Inject
    lateinit var adListManager: Lazy<AdFrequencyController>

    @Inject
    lateinit var adManager: Lazy<AdManager>

    /**
     * Assigned only in restoreState. Any method that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MediaListDetailsAdapter
    private lateinit var multiSelectionHelper: SelectionManager<DisplayModel>
    var fastScrollEnabled: Boolean = false
    /**
     * Maps view ids to views found under getView(). A stored null is treated as a miss, so a
     * failed lookup is retried on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_details;
    }

    /**
     * No arguments are read here. The fast-scroll flag is read from the arguments in restoreState
     * instead.
     */
    override fun readArguments(bundle: Bundle?) {
    }

    /** The views are built in restoreState, which BaseFragment runs right before this. */
    override fun setupViews() = Unit

    /**
     * Clearing the cache keeps views from a destroyed hierarchy from being returned after the view
     * is recreated. It is called from onDestroyView.
     */
    override fun releaseViews() {
        viewCache?.clear()
    }

    /**
     * Builds the whole screen. The toolbar menu comes from the model's listMenuRes and falls back
     * to menu_list_details when there is no model or no menu id.
     */
    override fun restoreState(bundle: Bundle?) {
        val toolbar = findViewCached(ViewIds.toolbar) as Toolbar
        val menuRes = listDetailsViewModel.dataListModel?.listMenuRes ?: R.menu.menu_list_details
        configureToolbar(toolbar, menuRes)
        (findViewCached(ViewIds.toolbar) as Toolbar).isVisible = true
        // Only a Boolean true argument enables fast scrolling. A missing value, a value of another
        // type, or false all give false.
        fastScrollEnabled = (getArgument<Any>("media_list_model_fast_scroll") as? Boolean) == true
        ContextCompat.getColor(requireContext(), R.color.colorYellow)
        ContextCompat.getColor(requireContext(), R.color.colorWhite)

        // The adapter gets the list view, the default row layout, the view model, the fragment,
        // the refresh layout and a snackbar helper. Pull-to-refresh is switched off right after.
        val rvListView = findViewCached(ViewIds.listView) as RecyclerView
        adapter = MediaListDetailsAdapter(
            rvListView,
            R.layout.list_item_default,
            listDetailsViewModel,
            this,
            findViewCached(ViewIds.refreshControl) as RefreshLayout?,
            null,
            SnackbarHelper(activity)
        )
        adapter.setRefreshEnabled(false)
        val listManager = adListManager.get()
        adapter.adListManager = listManager
        listManager?.startIndex = 1
        adapter.multiTypeDelegate = ListItemLayoutAdapter()

        adapter.onItemClickListener = ItemChildClickListener(ItemClickReference(this))
        adapter.onItemChildClickListener = ListItemClickListener(ItemChildClickReference(this))
        adapter.bindListener = SelectionConvertReference(this)

        // The selection manager works on the same adapter. Its selectedPositions and
        // excludedPositions are adapter positions, and they are read again by select-all and
        // updateItemSelection.
        val selectionManager = SelectionManager<DisplayModel>(
            requireContext(),
            this.adapter
        )
        // The header row at position 0 can never be selected
        selectionManager.excludedPositions.addAll(arrayListOf(0))

        // The manager receives the toolbar together with the menu and navigation icon ids for both
        // modes. exitSelectionMode reads toolbar, title, menuRes and selectionNavigationIconRes
        // back from it.
        selectionManager.toolbar = findViewCached(ViewIds.toolbar) as Toolbar
        selectionManager.menuRes = R.menu.menu_list_details
        selectionManager.selectionMenuRes = R.menu.menu_list_details_selection
        selectionManager.navigationIconRes = R.drawable.ic_close_black_24dp
        selectionManager.selectionNavigationIconRes = R.drawable.ic_arrow_back_black_24dp
        multiSelectionHelper = selectionManager

        (findViewCached(ViewIds.listView) as RecyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Each scroll step moves and recolours the toolbar by the vertical delta.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateToolbarOffset(recyclerView, dy)
                }
            }
        )
        val fastScroller = findViewCached(ViewIds.fastScroller) as FastScrollerView
        val fastScrollerThumb = findViewCached(ViewIds.fastScrollerThumb) as FastScrollerThumbView
        val recyclerView = findViewCached(ViewIds.listView) as RecyclerView
        // With smooth scrolling off, tapping a letter jumps straight to its section rather than
        // animating there.
        fastScroller.enableSmoothScroll = false
        fastScroller.setupWithRecyclerView(
            recyclerView,
            HeaderLetterMapper(adapter, true)
        )
        fastScroller.setOnTouchListener(PressFadeTouchListener)
        fastScrollerThumb.setupWithFastScroller(fastScroller)
        // Bottom padding equal to the navigation bar height keeps the last letters out from under
        // the navigation bar.
        BindingAdapters.setPadding(fastScroller, bottom = DisplayUtils.getNavigationBarHeight(fastScroller.context))

        // The status bar height is applied as top inset to the scroller, the thumb and the empty
        // message, so none of them sit under the status bar.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(requireContext())
        BindingAdapters.setPadding(findViewCached(ViewIds.fastScroller) as FastScrollerView, top = statusBarHeight)
        BindingAdapters.setPadding(findViewCached(ViewIds.fastScrollerThumb) as FastScrollerThumbView, top = statusBarHeight)
        BindingAdapters.setMargins(
            findViewCached(ViewIds.emptyMessage) as EmptyMessageView,
            top = statusBarHeight
        )

        // Shows or hides the scroller according to fastScrollEnabled, which was read just above.
        updateFastScroller()
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner. They stay active from here
     * until the fragment itself is destroyed.
     */
    override fun initData() {
        mainViewModel.favoriteUpdate.observe(this, FragmentUpdateObserver(0, this))

        // Album, artist and playlist updates each go to their own handler, which checks whether
        // the update concerns the model shown here.
        mainViewModel.albumUpdate.observe(this, Observer {
            onAlbumUpdated(it)
        })

        mainViewModel.artistUpdate.observe(this, Observer {
            onArtistUpdated(it)
        })

        mainViewModel.playlistUpdate.observe(this, Observer {
            onPlaylistUpdated(it)
        })

        MusicPlayerHelper.mediaUpdate.observe(this, FragmentUpdateObserver(1, this))

        // The background follows the playing track unless the model has its own bgMedia (see
        // updateBackground).
        MusicPlayerHelper.currentMedia.observe(this, Observer {
            updateBackground(it)
        })

        // A theme change repaints the background using whatever track is current at that moment.
        MediaThemeUtils.themeColorUpdate.observe(this, Observer {
            updateBackground(MusicPlayerHelper.currentMedia.value)
        })

        // The old menu is cleared before inflating, so items are not added twice. Nothing changes
        // when the model has no listMenuRes.
        listDetailsViewModel.toolbarMenuChanged.observe(this, Observer {
            listDetailsViewModel.dataListModel?.listMenuRes?.run {
                (findViewCached(ViewIds.toolbar) as Toolbar?)?.menu?.clear()
                (findViewCached(ViewIds.toolbar) as Toolbar?)?.inflateMenu(this);
            }
        })

        // After a reset, ToolbarScrollRunnable is posted with a 500 ms delay. The offset is also
        // recomputed at once with dy 0, so the alpha matches the current scroll position.
        listDetailsViewModel.reset.observe(this, Observer {
            Handler().postDelayed(
                ToolbarScrollRunnable(this, findViewCached(ViewIds.listView) as RecyclerView?),
                500
            )
            updateToolbarOffset(findViewCached(ViewIds.listView) as RecyclerView, 0)
            updateBackground(MusicPlayerHelper.currentMedia.value)
            // A null value skips the message. Otherwise the text names the search query when one
            // is set, and the message is visible only while the emitted value is empty.
            it?.run {
                (findViewCached(ViewIds.emptyMessage) as EmptyMessageView?)?.message = if (
                    listDetailsViewModel.lastSearchQuery.orEmpty()
                        .isNotEmpty()
                ) {
                    getString(R.string.message_search_not_found, listDetailsViewModel.lastSearchQuery)
                } else {
                    getString(R.string.message_empty_media_list)
                }
                (findViewCached(ViewIds.emptyMessage) as EmptyMessageView?)
                    ?.let { view -> view.isVisible = isEmpty() }
            }
        })
    }

    /**
     * The selection mode is left first. Only outside it does the request go through onBackPressed,
     * whose result is ignored here.
     */
    override fun onBackRequested() {
        if (multiSelectionHelper.isSelectionMode) {
            exitSelectionMode()
        } else {
            onBackPressed()
        }
    }

    /**
     * Returning true consumes the back press when it only ends selection mode.
     */
    override fun onBackPressed(): Boolean {
        if (multiSelectionHelper.isSelectionMode) {
            exitSelectionMode()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Releases the media actions holder and drops the model and search query held by the view
     * model.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaManager.get().release()
        listDetailsViewModel.dataListModel = null
        listDetailsViewModel.lastSearchQuery = null
    }

    /**
     * Returns true for every item id, including ids that no branch handles.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The sort sheet has two radio groups, "sort_by" and "sort_order", each pre-checked
            // from the view model. Track number appears only for albums, and custom order only for
            // playlists that are not smart.
            R.id.action_sort -> {
                val sheetView = MediaThemeUtils.createSheetView(requireActivity())
                sheetView.setTitle(
                    titleRes = R.string.title_sort_tracks,
                    isTitle = true
                )
                sheetView.addHeader(
                    titleRes = R.string.title_sort_by,
                    dividerFull = true
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_by_name,
                    checked = listDetailsViewModel.sortBy == SortField.NAME,
                    groupId = "sort_by"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_by_file_name,
                    checked = listDetailsViewModel.sortBy == SortField.FILE_NAME,
                    groupId = "sort_by"
                )
                if (listDetailsViewModel.dataListModel?.model is MediaAlbum) {
                    sheetView.addRadioItem(
                        titleRes = R.string.title_sort_by_track_number,
                        checked = listDetailsViewModel.sortBy == SortField.TRACK_NUMBER,
                        groupId = "sort_by"
                    )
                }
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_by_play_count,
                    checked = listDetailsViewModel.sortBy == SortField.PLAY_COUNT,
                    groupId = "sort_by"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_by_play_date,
                    checked = listDetailsViewModel.sortBy == SortField.PLAYED_DATE,
                    groupId = "sort_by"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_by_added,
                    checked = listDetailsViewModel.sortBy == SortField.CREATED_DATE,
                    groupId = "sort_by"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_duration,
                    checked = listDetailsViewModel.sortBy == SortField.DURATION,
                    groupId = "sort_by"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_sort_file_size,
                    checked = listDetailsViewModel.sortBy == SortField.SIZE,
                    groupId = "sort_by"
                )
                // let runs on a null model too: "is MediaPlaylist" is then false, so the
                // custom-order item is left out.
                if (listDetailsViewModel.dataListModel?.model.let { it is MediaPlaylist && !it.isSmartPlaylist }) {
                    sheetView.addRadioItem(
                        titleRes = R.string.title_sort_custom_orders,
                        checked = listDetailsViewModel.sortBy == SortField.CUSTOM_ORDER,
                        groupId = "sort_by"
                    )
                }
                sheetView.addHeader(
                    titleRes = R.string.title_order_by,
                    dividerFull = true
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_order_asc,
                    checked = listDetailsViewModel.orderBy == SortOrder.ASC,
                    groupId = "sort_order"
                )
                sheetView.addRadioItem(
                    titleRes = R.string.title_order_desc,
                    checked = listDetailsViewModel.orderBy == SortOrder.DESC,
                    groupId = "sort_order"
                )
                sheetView.checkedChangeListener = SortRadioHandler(this, "sort_by")
                sheetView.setCornerRadius(16f)
                sheetView.show(null)
            }

            // Acts as a toggle. For example, with 10 rows and the header at 0 excluded, 9 selected
            // rows plus 1 excluded make 10, so everything is cleared. Otherwise positions 1 to 9
            // are selected. With no rows, IntRange(0, -1) is empty.
            R.id.action_select_all -> {
                if (multiSelectionHelper.isSelectionMode) {
                    val hasAllSelected = multiSelectionHelper.selectedPositions.size + multiSelectionHelper.excludedPositions.size ==
                            multiSelectionHelper.adapter.itemCount
                    multiSelectionHelper.selectedPositions.clear()
                    if (!hasAllSelected) {
                        IntRange(0, multiSelectionHelper.adapter.itemCount - 1).forEach {
                            if (!multiSelectionHelper.excludedPositions.contains(it)) {
                                multiSelectionHelper.selectedPositions.add(it)
                            }
                        }
                    }
                    multiSelectionHelper.updateSelection(null)
                }
            }

            // The search box is expanded, focused and given the keyboard only when it is
            // collapsed. The toolbar is hidden and the list is padded by the status bar height so
            // its first row clears the status bar. closeSearch reverses all of this.
            R.id.action_search -> {
                if ((findViewCached(ViewIds.expandSearch) as ExpandableLayout?)?.isExpanded == false) {
                    (findViewCached(ViewIds.expandSearch) as ExpandableLayout?)?.setExpanded(true, true)
                    (findViewCached(ViewIds.etQuery) as EditText?)?.requestFocus()
                    (findViewCached(ViewIds.etQuery) as EditText?)?.let { it.showKeyboard() }
                }
                (findViewCached(ViewIds.toolbar) as Toolbar?)?.let { it.isVisible = false }
                (findViewCached(ViewIds.listView) as RecyclerView?)?.updatePadding(
                    top = DisplayUtils.getStatusBarHeight(requireContext())
                )
                listDetailsViewModel.setSearchActive(true)
            }

            // Picks a random index from 0 up to itemCount - 1. An empty list shows a toast
            // instead.
            R.id.action_shuffle -> {
                if (adapter.itemCount > 0) {
                    playFromPosition(Random().nextInt(adapter.itemCount), true)
                } else {
                    activity?.let { it.showToast(R.string.error_list_empty) }
                }
            }

            // Outside selection mode, the actions apply to the whole model. In selection mode they
            // apply to the selected items, and only when at least one item is selected. Nothing
            // happens when there is no model.
            R.id.action_options -> {
                listDetailsViewModel.dataListModel?.let { dataListModel ->
                    if (!multiSelectionHelper.isSelectionMode) {
                        mediaManager.get().getOrCreate().showMediaActions(
                            this,
                            mainViewModel,
                            dataListModel,
                            false
                        )
                    } else if (multiSelectionHelper.getSelectedItems().isNotEmpty()) {
                        val mediaActions = mediaManager.get().getOrCreate()
                        val selectedItems = multiSelectionHelper.getSelectedItems()
                        val onSelect = SelectionCallback(12, this)
                        // If the fragment has lost its activity, the sheet is not built at all.
                        val hostActivity = activity ?: return@let
                        val sheetView = MediaThemeUtils.createSheetView(hostActivity)
                        sheetView.setTitleText(
                            hostActivity.getString(R.string.title_selection, selectedItems.size),
                            maxLines = 1
                        )
                        // Favourite lists get only a remove-favourite item. Other playlists get
                        // remove-from-playlist (unless smart) plus add-favourite, and non-playlist
                        // models get add-favourite only. The play, queue, playlist, share, tag and
                        // delete items follow in a fixed order for all models.
                        val model = dataListModel.model
                        if (model is MediaPlaylist) {
                            if (model.isFavoriteList) {
                                sheetView.addItem(
                                    R.string.action_remove_favorite,
                                    R.drawable.ic_heart_no,
                                    onClick = PlaylistSelectionAction(3, mediaActions, dataListModel, mainViewModel, selectedItems, this)
                                )
                            } else {
                                if (!model.isSmartPlaylist) {
                                    sheetView.addItem(
                                        R.string.action_remove_from_playlist,
                                        R.drawable.ic_remove_circle_outline_black_24dp,
                                        onClick = PlaylistSelectionAction(4, mediaActions, dataListModel, mainViewModel, selectedItems, this)
                                    )
                                }
                                sheetView.addItem(
                                    R.string.action_add_favorite,
                                    R.drawable.ic_favorite_black_24dp,
                                    onClick = PlaylistSelectionAction(5, mediaActions, dataListModel, mainViewModel, selectedItems, this)
                                )
                            }
                        } else {
                            sheetView.addItem(
                                R.string.action_add_favorite,
                                R.drawable.ic_favorite_black_24dp,
                                onClick = PlaylistSelectionAction(6, mediaActions, dataListModel, mainViewModel, selectedItems, this)
                            )
                        }
                        sheetView.addItem(
                            R.string.action_play_now,
                            R.drawable.ic_play_outline,
                            onClick = PlaybackSelectionAction(10, this, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_shuffle,
                            R.drawable.ic_shuffle_trans_24dp,
                            onClick = PlaybackSelectionAction(11, this, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_add_up_next,
                            R.drawable.ic_playlist_play_black_24dp,
                            onClick = PlaySelectionAction(mediaActions, this, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_queue,
                            R.drawable.ic_queue_music_black_24dp,
                            onClick = EnqueueSelectionAction(mediaActions, this, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_add_to_playlist,
                            R.drawable.ic_playlist_add_black_24dp,
                            onClick = PlaylistPickerAction(9, mediaActions, this, mainViewModel, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_share,
                            R.drawable.ic_share_24px,
                            onClick = SelectionMenuAction(19, mediaActions, hostActivity, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_reset_default_tags,
                            R.drawable.ic_baseline_style_24,
                            onClick = SelectionMenuAction(20, mediaActions, this, selectedItems)
                        )
                        sheetView.addItem(
                            R.string.action_delete,
                            R.drawable.ic_delete_black_24dp,
                            onClick = SelectionMenuAction(21, mediaActions, hostActivity, selectedItems)
                        )
                        sheetView.setCornerRadius(16f)
                        sheetView.show(ConfirmDialogListener(onSelect))
                    }
                }
            }
        }
        return true
    }

    /**
     * Clears the view cache once the view hierarchy is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    /**
     * setAlphaComponent(0, a) yields black at alpha a, so the toolbar starts at the stored alpha.
     * Search listeners are rebound every time the toolbar is configured.
     */
    override fun configureToolbar(toolbar: Toolbar, menuRes: Int?, navigationRes: Int?) {
        super.configureToolbar(toolbar, menuRes, navigationRes)
        toolbar.setBackgroundColor(ColorUtils.setAlphaComponent(0, toolbarAlpha))
        bindSearchListeners()
    }

    /**
     * Passing false skips the rating dialog and goes straight to the interstitial attempt in
     * showAds.
     */
    fun reloadList() {
        showAds(false)
    }

    /**
     * Reloads only when the updated album equals the shown model. Removal of that album is ignored
     * here.
     */
    fun onAlbumUpdated(update: Pair<MediaAlbum, MediaUpdateType>) {
        if (update.first == listDetailsViewModel.dataListModel?.model
            && update.second != MediaUpdateType.REMOVED
        ) {
            listDetailsViewModel.reload()
        }
    }

    fun onArtistUpdated(update: Pair<MediaArtist, MediaUpdateType>) {
        if (update.first == listDetailsViewModel.dataListModel?.model
            && update.second != MediaUpdateType.REMOVED
        ) {
            listDetailsViewModel.reload()
        }
    }

    /**
     * LIST_RELOAD triggers a full reload. Other updates are keyed by url, so a row is patched when
     * its url matches an updated track, even if the objects differ.
     */
    fun onFavoriteUpdated(update: Pair<List<MediaData>, MediaUpdateType>) {
        if (update.second == MediaUpdateType.LIST_RELOAD) {
            listDetailsViewModel.reload()
            return
        }
        // The favourites list is recognised by comparing the model title with the localised
        // default title. If context is null that title is null, and only a model with a null title
        // takes the favourites branch.
        val favoriteTitle = context?.getString(R.string.default_playlist_favorite)
        val updatedByUrl = toLinkedMap(update.first) { it.url }
        val listTitle = listDetailsViewModel.dataListModel?.model?.title
        if (listTitle != favoriteTitle) {
            // In any other list, each matching row is replaced in the adapter. It is also replaced
            // in the view model's dataList when an equal element is found there.
            for (i in 0 until adapter.itemCount) {
                val data = adapter.getItem(i) as? MediaData
                if (data != null) {
                    val updated = updatedByUrl[data.url]
                    if (updated != null) {
                        val index = listDetailsViewModel.dataListModel?.dataList?.indexOf(updated) ?: -1
                        if (index != -1) {
                            listDetailsViewModel.dataListModel?.dataList?.set(index, updated)
                        }
                        adapter.setData(i, updated)
                    }
                }
            }
        } else {
            // In the favorites list, items that lost the favorite flag are removed and new favorites are added on top
            for (i in adapter.itemCount - 1 downTo 0) {
                val data = adapter.getItem(i) as? MediaData
                if (data != null) {
                    val updated = updatedByUrl[data.url]
                    if (updated != null) {
                        if (!updated.isFavorite) {
                            listDetailsViewModel.dataListModel?.dataList?.remove(updated)
                            adapter.remove(i)
                        } else {
                            if (listDetailsViewModel.dataListModel?.dataList?.indexOf(updated) == -1) {
                                listDetailsViewModel.dataListModel?.dataList?.add(0, updated)
                            }
                            adapter.setData(i, updated)
                        }
                    }
                }
            }
            // Row 0 is redrawn after the changes.
            adapter.notifyItemChanged(0)
        }
    }

    fun onListItemChildClick(listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Non-track rows and any click during selection mode are ignored.
        val data = listAdapter.getItem(position) as? MediaData ?: return
        if (multiSelectionHelper.isSelectionMode) {
            return
        }
        when (view.id) {
            R.id.ibFavorite -> {
                val parent = view.parent as ViewGroup
                // The animation is anchored at the centre of the button inside its parent, shifted
                // by dpToPx(8) on both axes.
                FavoriteAnimation.showFavoriteAnimation(
                    parent,
                    Point(
                        view.left + view.width / 2 - dpToPx(8),
                        view.top + view.height / 2 - dpToPx(8)
                    ),
                    data.isFavorite,
                    true,
                    FavoriteToggleCallback(this, data)
                )
            }

            // When this fragment sits directly in the activity's fragment manager, the options go
            // into mainContentOver. Otherwise, as a nested fragment, they go into
            // libraryContentOver.
            R.id.ibOptions -> {
                val mediaActions = mediaManager.get().getOrCreate()
                val containerId = if (fragmentManager == activity?.supportFragmentManager) {
                    R.id.mainContentOver
                } else {
                    R.id.libraryContentOver
                }
                // The playlist is passed only when it is an ordinary playlist, neither favourites
                // nor smart. Otherwise null is passed.
                val playlist = listDetailsViewModel.dataListModel?.model as? MediaPlaylist
                mediaActions.showMediaOptions(
                    this,
                    mainViewModel,
                    data,
                    containerId,
                    if (playlist != null && !playlist.isFavoriteList && !playlist.isSmartPlaylist) playlist else null
                )
            }
        }
    }

    fun onListItemClick(listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A non-media item in the list means position 0 is the header, which is not clickable
        val hasHeader = listAdapter.data.isNotEmpty()
                && listAdapter.data.any { it !is MediaData }
        // In a list without a header, every position is forwarded, including 0.
        if (!hasHeader || position != 0) {
            clickDispatcher.dispatchClick(view, position)
        }
    }

    /**
     * UPDATED swaps rows whose url matches an updated track. REMOVED and REMOVE_FROM_LIST first
     * leave selection mode, because selected positions would no longer point at the same rows.
     */
    fun onMediaUpdated(update: Pair<List<MediaData>, MediaUpdateType>) {
        val updatedByUrl = toLinkedMap(update.first) { it.url }
        val type = update.second
        if (type == MediaUpdateType.UPDATED) {
            for (i in 0 until adapter.itemCount) {
                val data = adapter.getItem(i) as? MediaData
                if (data != null) {
                    val updated = updatedByUrl[data.url]
                    if (updated != null) {
                        adapter.setData(i, updated)
                    }
                }
            }
        } else if (type == MediaUpdateType.REMOVED || type == MediaUpdateType.REMOVE_FROM_LIST) {
            if (multiSelectionHelper.isSelectionMode) {
                exitSelectionMode()
            }
            // Removal compares by equality in both the view model list and the adapter. For each
            // removed item the adapter is scanned backwards, so all equal rows are removed without
            // skipping any.
            listDetailsViewModel.dataListModel?.dataList?.removeAll(update.first)
            for (data in update.first) {
                for (i in adapter.itemCount - 1 downTo 0) {
                    if (adapter.getItem(i) == data) {
                        adapter.remove(i)
                    }
                }
            }
            adapter.notifyItemChanged(0)
        }
        // If the playing track is among the updated ones, the background is redrawn with its new
        // version.
        if (update.second == MediaUpdateType.UPDATED) {
            val current = MusicPlayerHelper.currentMedia.value
            if (current != null) {
                val index = update.first.indexOf(current)
                if (index != -1) {
                    updateBackground(update.first[index])
                }
            }
        }
    }

    /**
     * Expects at least one playlist, since first() throws on an empty list. When the shown
     * playlist is removed, the fragment goes through onBackPressed instead of reloading.
     */
    fun onPlaylistUpdated(update: Pair<List<MediaPlaylist>, MediaUpdateType>) {
        val playlist = update.first.first()
        if (playlist == listDetailsViewModel.dataListModel?.model) {
            if (update.second != MediaUpdateType.REMOVED) {
                listDetailsViewModel.reload()
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * The query is stored at once, but the search is debounced. Each change cancels the pending
     * run and schedules a new one 300 ms later, so quickly typing "abc" starts a single search.
     */
    fun onSearchQueryChanged(query: String?) {
        listDetailsViewModel.lastSearchQuery = query
        handler.removeCallbacks(searchRunnable)
        handler.postDelayed(searchRunnable, 300)
    }

    /**
     * A row counts as selected only in selection mode and only when its bindingAdapterPosition is
     * in selectedPositions. Rows without an item view are skipped.
     */
    fun updateItemSelection(holder: ListViewHolder?, model: DisplayModel?) {
        val itemView = holder?.itemView ?: return
        val selected = multiSelectionHelper.isSelectionMode &&
                multiSelectionHelper.selectedPositions.contains(holder.bindingAdapterPosition)
        // The selected state is touched only on a change. The favorite button is hidden while selecting.
        if (itemView.isSelected != selected) {
            itemView.isSelected = selected
        }
        val button = itemView.findViewById<ImageButton>(ViewIds.ibFavorite)
        if (button != null) {
            button.isVisible = !multiSelectionHelper.isSelectionMode
            (model as? MediaData)?.let { button.isSelected = it.isFavorite }
        }
    }

    /**
     * Reverses action_search: clears and collapses the query field, hides the keyboard, drops the
     * list's top padding, and turns search off in the view model. It then shows the toolbar at y 0
     * with no background alpha.
     */
    fun closeSearch() {
        (findViewCached(ViewIds.etQuery) as EditText?)?.setText("")
        (findViewCached(ViewIds.expandSearch) as ExpandableLayout?)?.collapse()
        (findViewCached(ViewIds.etQuery) as EditText?)?.clearFocus()
        (findViewCached(ViewIds.etQuery) as EditText?)?.let { it.hideKeyboard() }
        (findViewCached(ViewIds.listView) as RecyclerView?)?.updatePadding(top = 0)
        listDetailsViewModel.setSearchActive(false)
        (findViewCached(ViewIds.toolbar) as Toolbar?)?.let { it.isVisible = true }
        (findViewCached(ViewIds.toolbar) as Toolbar?)?.y = 0f
        setToolbarAlpha(0)
    }

    /**
     * The model's own bgMedia, when it is a MediaData, wins over the given track. The model
     * artwork is passed only when bgMedia is absent.
     */
    fun updateBackground(data: MediaData?) {
        val bgMedia = listDetailsViewModel.dataListModel?.model?.bgMedia as? MediaData
        MediaThemeUtils.loadArtworkSafely(
            findViewCached(ViewIds.ivBackground) as ImageView,
            bgMedia ?: data,
            if (bgMedia == null) listDetailsViewModel.dataListModel?.model?.artwork else null
        )
    }

    /**
     * The toolbar moves by 1.2 times the scroll delta, clamped between -height and 0. For example,
     * with height 56 and y 0, dy 20 gives -24; a further dy 40 gives -72, clamped to -56; then dy
     * -10 gives -44.
     */
    fun updateToolbarOffset(view: RecyclerView, dy: Int) {
        (findViewCached(ViewIds.toolbar) as Toolbar?)?.let {
            var y = it.y - dy * 1.2f
            y = if (dy > 0) Math.max(y, -it.height.toFloat()) else Math.min(y, 0f);
            it.y = y;
            // Alpha is 0 until the list has scrolled past the app bar's height. Past that point it
            // is (1 - |y| / height) * 102: 102 when the toolbar is fully shown, 51 when half
            // hidden, 0 when fully hidden.
            setToolbarAlpha(
                if (view.computeVerticalScrollOffset() >= (findViewCached(ViewIds.appBar) as AppBarLayout).height) {
                    ((1 - Math.abs(y) / it.height) * 102).toInt()
                } else {
                    0
                }
            )
        }
    }

    /**
     * Holds values from 0 to 102 as computed by updateToolbarOffset. The JvmName on the setter
     * avoids a JVM signature clash with the setToolbarAlpha function below.
     */
    var toolbarAlpha = 0
        @JvmName("storeToolbarAlpha") set
    /**
     * Repaints only when the value changes, so repeated scroll events with the same alpha do no
     * work.
     */
    fun setToolbarAlpha(alpha: Int) {
        if (toolbarAlpha != alpha) {
            toolbarAlpha = alpha
            (findViewCached(ViewIds.toolbar) as Toolbar).setBackgroundColor(
                ColorUtils.setAlphaComponent(0, toolbarAlpha)
            )
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment. It runs the
     * debounced searchRunnable.
     */
    private val handler = Handler()
    private val searchRunnable: Runnable = Runnable {
        listDetailsViewModel.startSearch()
    }

    /**
     * Wires the cancel and clear buttons, the IME search action and the text watcher. It ends by
     * recomputing the toolbar offset and alpha with dy 0.
     */
    fun bindSearchListeners() {
        (findViewCached(ViewIds.btnCancel) as Button).setOnClickListener(SearchClickListener(0, this))
        (findViewCached(ViewIds.ibClear) as ImageButton).setOnClickListener(SearchClickListener(1, this))
        (findViewCached(ViewIds.etQuery) as EditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search action still goes through the 300 ms debounce, and it consumes the
                // event. Any other action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchQueryChanged((findViewCached(ViewIds.etQuery) as EditText).text?.toString())
                    (findViewCached(ViewIds.etQuery) as EditText).hideKeyboard()
                    return true
                }
                return false
            }
        })
        (findViewCached(ViewIds.etQuery) as EditText).addTextChangedListener(SearchTextWatcher(this))
        updateToolbarOffset(findViewCached(ViewIds.listView) as RecyclerView, 0)
    }

    /**
     * Handles taps forwarded by clickDispatcher.
     */
    private val itemListener: ItemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // Positions are shifted by one when the list starts with a header item
            val hasHeader = adapter.data.isNotEmpty()
                    && adapter.data.any { it !is MediaData }
            // Play positions index only the tracks, so a header shifts them by one. For example, a
            // tap on adapter row 3 with a header plays track 2.
            playFromPosition(position - if (hasHeader) 1 else 0, null)
        }

        // A double tap plays only the tapped track, cast to MediaData.
        override fun onItemDoubleClick(view: View, position: Int) {
            adapter.getItem(position)?.let { displayData ->
                MusicPlayerHelper.playMedia(
                    this@ListDetailsFragment,
                    arrayListOf(displayData as MediaData),
                    afterCallback = FragmentAction(0, this@ListDetailsFragment)
                )
            }
        }
    }
    /**
     * Built when the fragment is constructed; onListItemClick feeds taps into it.
     */
    private val clickDispatcher = DoubleClickDetector(itemListener)

    /**
     * With isInterruption true, the rating dialog comes first, and the interstitial is tried only
     * when its callback reports false and the activity is still attached. playFromPosition uses
     * this default after playback starts.
     */
    fun showAds(isInterruption: Boolean = true) {
        if (isInterruption) {
            AppRater.showRateDialog(activity) {
                if (!it && activity != null) {
                    val interstitialAd = adManager.get().interstitialAd().get() as AdShowThrottle
                    interstitialAd.tryShow(interstitialAd, interstitialAd.rollChance(AppConfigManager.getConfig().adSeed))
                }
            }
        } else if (activity != null) {
            val interstitialAd = adManager.get().interstitialAd().get() as AdShowThrottle
            interstitialAd.tryShow(interstitialAd, interstitialAd.rollChance(AppConfigManager.getConfig().adSeed))
        }
    }

    /**
     * Leaves selection mode: clears the flag and positions, restores the manager's item click
     * listener, and redraws all rows so updateItemSelection removes highlights and shows favourite
     * buttons again. It then restores the toolbar title, menu and icon, and rebinds the search
     * listeners.
     */
    fun exitSelectionMode() {
        multiSelectionHelper.isSelectionMode = false
        multiSelectionHelper.selectedPositions.clear()
        with(multiSelectionHelper) {
            adapter.onItemClickListener = itemClickListener
            adapter.notifyDataSetChanged()
        }
        with(multiSelectionHelper) {
            toolbar?.run {
                title = this@with.title
                menu.clear()
                menuRes?.run { inflateMenu(this) }
                selectionNavigationIconRes?.run { setNavigationIcon(this) }
            }
        }
        bindSearchListeners()
    }

    /**
     * Only MediaData rows are collected, so the header is skipped and position must be an index
     * among tracks. A null shuffle plays in order.
     */
    fun playFromPosition(position: Int, shuffle: Boolean?) {
        val dataList = LinkedList<MediaData>().apply {
            this@ListDetailsFragment.adapter.forEachItem { if (it is MediaData) this.add(it) }
        }
        MusicPlayerHelper.playList(this, dataList, position, true, shuffle ?: false) { showAds() }
    }

    /**
     * Shows the scroller and thumb only when fastScrollEnabled is true. While shown, a fade-in
     * hint is played for the first three times this runs.
     */
    fun updateFastScroller() {
        (findViewCached(ViewIds.fastScroller) as FastScrollerView?)?.let {
            if (fastScrollEnabled) {
                it.isVisible = true
                (findViewCached(ViewIds.fastScrollerThumb) as FastScrollerThumbView?)?.isVisible = true
                activity?.let { activity ->
                    val indicator = activity.findViewById<FastScrollerView>(ViewIds.fastScroller)
                    val prefs = activity.preferenceStore().preferences
                    // The counter lives in preferences and is raised before each hint. Stored
                    // values 0, 1 and 2 become 1, 2 and 3 with a hint each time; from 3 on there
                    // is none.
                    var prompt = prefs.getInt("key_prompt_fast_scroll", 0)
                    // Hint the fast scroller for the first few times only
                    if (prompt < 3) {
                        prefs.edit().putInt("key_prompt_fast_scroll", ++prompt).apply()
                        indicator?.apply {
                            // The indicator starts invisible. After a 1000 ms delay it fades to
                            // full alpha over 300 ms, and any earlier animation is cancelled
                            // first.
                            alpha = 0f
                            animate().cancel()
                            animate()
                                .alpha(1f)
                                .setDuration(300)
                                .setListener(HintFadeListener(indicator))
                                .setStartDelay(1000)
                                .start()
                        }
                    }
                }
            } else {
                it.isVisible = false
                (findViewCached(ViewIds.fastScrollerThumb) as FastScrollerThumbView?)?.isVisible = false
            }
        }
    }

    /**
     * Creates the map on first use and returns cached views. On a miss it searches the fragment's
     * root view and stores the result, and it returns null while the fragment has no view.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
