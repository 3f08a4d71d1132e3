/*
 * Shows the library's folders inside a parent library screen, with a fast scroller, per-folder
 * actions, and sort and storage menus. restoreState builds the adapter and scroller from the
 * inflated view. initData then subscribes, after a delay, four observers that feed repository
 * media, the search query, media updates, refresh requests and reset data into the folder view
 * model and the views. Row taps open a folder's details, options taps open its action sheet, and
 * the storage menu opens a file browser on a chosen storage root. Both view models come from the
 * same factory; the main one is held in the activity's store.
 */
package app.factory.library.folderlist

import app.factory.core.showListActions
import app.util.mergeLiveData
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.library.listdetails.DetailsDisplayModel
import app.factory.dalvilor.FileItem
import app.factory.dalvilor.FileListFragment2
import app.image.BindingAdapters
import app.library.ui.HeaderLetterMapper
import app.library.ui.LibraryFragment
import app.library.ui.PressFadeTouchListener
import app.library.ui.SortField
import app.library.ui.SortOrder2
import app.library.ui.TabMenuCallback
import app.promotion.DisplayUtils
import app.promotion.FilePickerHelper
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ui.layout.SnackbarHelper
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import app.view.base.Navigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.library.folderlist.FolderListViewModel
import com.code.domain.app.model.MediaFolder
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import dagger.Lazy
import java.io.File
import javax.inject.Inject
import ads.nativeview.AdFrequencyController

class FolderListFragment : BaseFragment(), TabMenuCallback {

    /** The view model factory, under the name this screen reads it by. */
    private val viewModel get() = viewModelFactory

    /**
     * Set in restoreState. The media-update observer and the fast-scroll mapper read it, so any
     * read before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: FolderListAdapter
    /**
     * Dagger Lazy builds each dependency on the first get() and returns the same instance after
     * that.
     */
    @Inject
    lateinit var mediaManagerProvider: Lazy<@JvmSuppressWildcards LazyHolder<MediaActions>>
    @Inject
    lateinit var navigatorProvider: Lazy<Navigator>
    @Inject
    lateinit var adListManagerProvider: Lazy<AdFrequencyController>

    /**
     * These getters return the Lazy wrappers themselves, so callers still go through get().
     */
    val mediaManager get() = mediaManagerProvider
    val navigator get() = navigatorProvider
    val adListManager get() = adListManagerProvider

    override fun getLayoutId() = R.layout.fragment_data_list_fast_scroll

    override fun setupViews() {
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Needs the inflated view, because requireView throws while the fragment has none.
        adapter = FolderListAdapter(requireView().findViewById<RecyclerView>(ViewIds.listView),
            R.layout.list_item_folder,
            folderListViewModel,
            this,
            requireView().findViewById<RefreshLayout>(ViewIds.refreshControl),
            requireView().findViewById<EmptyMessageView>(ViewIds.emptyMessage),
            SnackbarHelper(activity),
        ).apply {
            // Pull-to-refresh is off for this list; reloads are driven by the refresh request
            // observer instead.
            setRefreshEnabled(false)
            clickListener = adListManager.get()
        }
        // Whole-row taps go to onItemClick, which opens the folder's details over the library
        // content.
        adapter.setOnItemClickListener(ItemChildClickAdapterListener { quickAdapter, view, position -> onItemClick(this, quickAdapter, view, position) })
        // Taps on the options button that the adapter registered go to onItemChildClick, which
        // opens the folder's action sheet.
        adapter.setOnItemChildClickListener(ItemClickAdapterListener { quickAdapter, view, position -> onItemChildClick(this, quickAdapter, view, position) })
        //fast scroll setup
        val fastScroller = requireView().findViewById<FastScrollerView>(ViewIds.fastScroller)
        val fastScrollerThumb = requireView().findViewById<FastScrollerThumbView>(ViewIds.fastScrollerThumb)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.listView)
        recyclerView.run {
            fastScroller.run {
                // Jumps from the scroller land at once instead of animating.
                enableSmoothScroll = false
                // The scroller indexes the list through a HeaderLetterMapper over this fragment's
                // adapter, so the adapter must already be set, as it is above.
                setupWithRecyclerView(recyclerView, HeaderLetterMapper(this@FolderListFragment.adapter, false))
                setOnTouchListener(PressFadeTouchListener)
                fastScrollerThumb.setupWithFastScroller(fastScroller)
                // A bottom margin equal to the navigation bar height keeps the scroller clear of
                // that bar.
                BindingAdapters.setMargins(fastScroller, bottom = DisplayUtils.getNavigationBarHeight(context))
            }
        }
        // Tab events are received only when hosted by a LibraryFragment; onDestroy removes the
        // listener again.
        if (parentFragment is LibraryFragment) {
            (parentFragment as LibraryFragment).addTabListener(this)
        }
    }

    override fun readArguments(args: Bundle?) {
    }

    override fun initData() {
        // Handler() binds to the calling thread's looper. Because subscribing happens 300 ms
        // later, the fragment may have been detached or removed by then, which observeViewModel
        // checks.
        Handler().postDelayed({ observeViewModel(this) }, 300L)
    }

    /**
     * Held in the activity's store, so fragments of that activity asking for MainViewModel share
     * one instance. The activity!! throws if this is first read while detached.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModel).get(MainViewModel::class.java)
    }

    /**
     * Held in this fragment's own store, so it lives exactly as long as this fragment.
     */
    internal val folderListViewModel: FolderListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModel).get(FolderListViewModel::class.java)
    }

    companion object {
        // Subscribes only while the fragment is still attached
        private fun observeViewModel(fragment: FolderListFragment) {
            if (fragment.activity != null && !fragment.isDetached && !fragment.isRemoving) {
                // The fragment, not its view, is the lifecycle owner here, so these subscriptions
                // last until onDestroy. mergeLiveData combines the repository list with the search
                // query for DataListObserver.
                mergeLiveData(MediaRepository.mediaList, fragment.mainViewModel.searchQueryUpdate).observe(fragment, DataListObserver(fragment))
                MediaRepository.mediaUpdates.observe(fragment, MediaFolderObserver(fragment))
                // A true refresh request reloads folders through MediaRepository.reload with a
                // FolderListCallback bound to this fragment.
                fragment.folderListViewModel.refreshRequest.observe(fragment, RefreshObserver(fragment))
                // Each reset emission recomputes the empty-state message and its visibility.
                fragment.folderListViewModel.reset.observe(fragment, EmptyStateObserver(fragment))
            }
        }

        /**
         * Gives the observer classes the folder view model; the first read creates it through the
         * factory.
         */
        internal fun folderViewModelOf(fragment: FolderListFragment): FolderListViewModel {
            return fragment.folderListViewModel
        }

        internal fun reloadFolders(fragment: FolderListFragment) {
            MediaRepository.reload(callback = FolderListCallback(fragment))
        }

        private fun onItemChildClick(
            fragment: FolderListFragment,
            quickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            (quickAdapter.getItem(position) as? MediaFolder)?.let {
                // The safe cast above drops taps whose position gives null or a non-folder item.
                // The flag false is passed to showListActions as is.
                fragment.mediaManager.get().orCreate.showListActions(
                    fragment,
                    fragment.mainViewModel,
                    DetailsDisplayModel(it),
                    false
                )
            }
        }

        private fun onItemClick(
            fragment: FolderListFragment,
            quickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            (quickAdapter.getItem(position) as? MediaFolder)?.let {
                // The folder's details model is shown in the libraryContentOver container.
                fragment.mediaManager.get().orCreate.showListModel(
                    fragment,
                    DetailsDisplayModel(it), R.id.libraryContentOver
                )
            }
        }

        @JvmStatic fun showStorageFolder(fragment: FolderListFragment, folder: File, name: String) {
            // Does nothing when the fragment has no activity or fragment manager.
            fragment.activity?.supportFragmentManager?.let {
                val fileItem = FileItem(folder.absolutePath).apply {
                    setName(name)
                    this.size = folder.length()
                    isDirectory = folder.isDirectory
                }
                // A new FileListFragment2 is built through the manager's fragment factory and
                // receives the item under "storage_folder". The navigator then places it in
                // mainContentOver.
                fragment.navigator.get().navigate(
                    it,
                    it.fragmentFactory.instantiate(
                        Fragment::class.java.classLoader!!,
                        FileListFragment2::class.java.name,
                    ).apply { arguments = Bundle().apply { putSerializable("storage_folder", fileItem) } },
                    R.id.mainContentOver
                )
            }
        }
    }

    override fun onItemSelected(tabIndex: Int) {
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Only the sort and storage items are handled here; every item then still reaches the base
        // handler below.
        when (menuItem.itemId) {
            R.id.action_sort -> {
                MediaThemeUtils.createSheetView(requireActivity()).run {
                    setMessageRes(R.string.title_folders_sort, true)
                    addDividerRes(R.string.title_sort_by, true)
                    // Field radios carry the "sort_by" tag and order radios carry "sort_order".
                    // Each radio starts checked when it matches the view model's current value, so
                    // the sheet opens showing the active choice.
                    addRadio(
                        R.string.title_sort_by_name,
                        null,
                        folderListViewModel.sortBy == SortField.NAME,
                        "sort_by"
                    )
                    addRadio(
                        R.string.title_sort_by_added,
                        null,
                        folderListViewModel.sortBy == SortField.CREATED_DATE,
                        "sort_by"
                    )
                    addRadio(
                        R.string.title_sort_file_size,
                        null,
                        folderListViewModel.sortBy == SortField.SIZE,
                        "sort_by"
                    )
                    addDividerRes(R.string.title_order_by, true)
                    addRadio(
                        R.string.title_order_desc,
                        null,
                        folderListViewModel.orderBy == SortOrder2.DESC,
                        "sort_order"
                    )
                    addRadio(
                        R.string.title_order_asc,
                        null,
                        folderListViewModel.orderBy == SortOrder2.ASC,
                        "sort_order"
                    )
                    radioListener = SortOptionListener(
                        this@FolderListFragment,
                        "sort_by"
                    )
                    addSpace(16f)
                    show(null)
                }
            }
            R.id.action_storage -> {
                val storageFolders =
                    FilePickerHelper.listStorageRoots(requireContext())
                MediaThemeUtils.createSheetView(requireActivity()).run {
                    setMessageRes(R.string.message_choose_storage)
                    storageFolders.forEach {
                        // Emulated roots get the internal-storage label. Any other root gets the
                        // external label formatted with its directory name, e.g. a root named
                        // sdcard1. This call throws IllegalArgumentException for a path that is
                        // not on a storage volume.
                        if (Environment.isExternalStorageEmulated(it)) {
                            // The label doubles as the name the file browser shows for that root.
                            getString(R.string.title_internal_storage).also { label ->
                                addButton(
                                    label,
                                    R.drawable.ic_storage_black_24dp,
                                ) { _ -> showStorageFolder(this@FolderListFragment, it, label) }
                            }
                        } else {
                            getString(R.string.title_external_storage, it.name).also { label ->
                                addButton(
                                    label,
                                    R.drawable.ic_sd_card_black_24dp,
                                ) { _ -> showStorageFolder(this@FolderListFragment, it, label) }
                            }
                        }
                    }
                    addSpace(16f)
                    show(null)
                }
            }
        }
        // The base handler runs for every item, and false is returned even after a sheet was
        // shown, so the event is never reported as consumed.
        super.onMenuItemClick(menuItem)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        (parentFragment as? LibraryFragment)?.removeTabListener(this)
        // Releases the media actions; get() builds the Lazy's holder if nothing has used it yet.
        mediaManager.get().release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun releaseViews() {
    }
}

/** This screen's folder list model (the companion's [FolderListFragment.folderViewModelOf]). */
internal fun FolderListFragment.folderViewModelOf(): FolderListViewModel = FolderListFragment.folderViewModelOf(this)

/** The media actions held for this screen, created on first use. */
private val LazyHolder<MediaActions>.orCreate: MediaActions
    get() = getOrCreate()

/** Sets the name the file list shows for this item. */
private fun FileItem.setName(value: String) {
    name = value
}
