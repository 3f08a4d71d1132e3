/*
 * Shows the library's cloud tab: a list of cloud drives and streaming sections, loaded by
 * CloudListViewModel and drawn by CloudListAdapter. restoreState builds the adapter and its click
 * wiring. initData then waits 300 ms before observeData subscribes to repository, main-model and
 * sign-in events and does the first reload. Row taps go to onItemClick, taps on a row's nested
 * items go through DoubleClickDetector to play or queue, and the options button leads to media
 * actions or Google sign-in and sign-out. The companion's signInStates LiveData is created in
 * readArguments, nulled in onDestroy and shared by every instance; each value it carries makes
 * applySignInState refresh the list.
 */
package app.factory.library.cloud

import app.factory.core.showMediaActionsDefault
import app.extensions.cloudDriveName
import com.google.android.gms.auth.api.signin.GoogleSignIn
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ads.nativeview.AdFrequencyController
import app.config.AppConfigManager
import app.cloud.viewer.CloudViewerFragment
import app.auth.google.GoogleAuthProvider
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.ui.clicks.DoubleClickDetector
import app.ui.clicks.ItemClickListener
import app.library.ui.LibraryFragment
import app.library.ui.TabMenuCallback
import app.factory.library.listdetails.DetailsDisplayModel
import app.ui.layout.SnackbarHelper
import app.utils.rating.ui.LazyHolder
import app.view.base.BaseFragment
import app.view.base.Navigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.cloudviewer.download.DownloadListFragment
import com.code.app.view.main.library.cloud.CloudListViewModel
import com.code.domain.app.model.CloudDrive
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import dagger.Lazy
import javax.inject.Inject
import androidx.recyclerview.widget.RecyclerView
import app.cloud.viewer.addButtonRes
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import app.logging.Timber
import unnamed.AddToUpNextCallback
import unnamed.EventConsumer
import unnamed.ItemClickHandler
import unnamed.ViewClickHandler

class CloudListFragment : BaseFragment(), TabMenuCallback {

    /**
     * Created on first access and scoped to this fragment's own ViewModelStore, so it lives as
     * long as the fragment and is not shared with sibling fragments.
     */
    private val cloudListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory)[CloudListViewModel::class.java]
    }

    /**
     * Scoped to the hosting activity's store, so other fragments of that activity get this same
     * MainViewModel; the !! throws if it is first read while the fragment is detached.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory)[MainViewModel::class.java]
    }

    /**
     * Dagger Lazy: get() builds the holder on its first call and returns that same holder
     * afterwards; the holder creates MediaActions only when value is first read.
     */
    @Inject
    lateinit var mediaManagerProvider: Lazy<LazyHolder<MediaActions>>

    @Inject
    lateinit var navigatorProvider: Lazy<Navigator>

    @Inject
    lateinit var adListManagerProvider: Lazy<AdFrequencyController>

    @Inject
    lateinit var googleAccountProvider: Lazy<GoogleAuthProvider>

    /**
     * Assigned in restoreState; applySignInState and the reset observer read it, so both need
     * restoreState to have run first.
     */
    lateinit var adapter: CloudListAdapter

    /** The tab's model, as its sign-in callbacks reload it. */
    val viewModel: CloudListViewModel
        get() = cloudListViewModel

    /** The Google Drive account, as the sign-out sheet signs it out. */
    val googleAccount: Lazy<GoogleAuthProvider>
        get() = googleAccountProvider

    /**
     * Receives taps on a row's nested items from clickHelper: a single tap plays from that item
     * and a double tap queues it; position is the index inside the row, not in the outer list.
     */
    private val itemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            openDisplayItem(
                view, position
            )
        }

        override fun onItemDoubleClick(view: View, position: Int) {
            onDoubleTap(
                view,
                position
            )
        }
    }

    /**
     * Tells single taps from double taps on the views passed to dispatchClick, and reports each to
     * itemClickListener.
     */
    private val clickHelper =
        DoubleClickDetector(itemClickListener)

    override fun getLayoutId(): Int =
        R.layout.fragment_data_list

    /**
     * Gives each new fragment a fresh sign-in channel, replacing any channel an earlier instance
     * left; observeData subscribes to whatever this holds when it runs.
     */
    override fun readArguments(bundle: Bundle?) {
        signInStates = MutableLiveData()
    }

    /**
     * The adapter is built here because it takes listView and the other layout views, which can
     * only be found once the view exists.
     */
    override fun restoreState(bundle: Bundle?) {
        adapter =
            CloudListAdapter(listView, R.layout.list_item_cloud_drive, cloudListViewModel, this, refreshControl,
                emptyMessage, SnackbarHelper(activity))
        adapter.adListManager = adListManagerProvider.get()
        // Lets rows of different item types use different layouts.
        adapter.multiTypeDelegate = MultiLayoutAdapter()
        adapter.setRefreshEnabled(false)
        adapter.setOnItemClickListener(::onItemClick)
        adapter.setOnItemChildClickListener(::onItemChildClick)
        // Only the options button raises child-click events; clearing first drops any ids already
        // registered.
        val viewIds = arrayListOf(R.id.ibOptions)
        adapter.childClickViewIds.clear()
        adapter.childClickViewIds.addAll(
            viewIds)
        adapter.itemListener = ItemClickHandler(1, this)
        // Child clicks routed through ItemClickRouter end in onMediaOptionsClick.
        adapter.selectionListener = ItemClickRouter(this)
        (parentFragment as? LibraryFragment)?.addTabListener(this)
    }

    /**
     * The 300 ms delay puts subscribing and the first reload after setup; observeData checks again
     * that the fragment is still attached, because it may be gone by the time the post runs.
     */
    override fun initData() {
        Handler().postDelayed({
            observeData()
        }, 300)
    }

    /**
     * The download action opens DownloadListFragment, with empty arguments, over
     * R.id.mainContentOver.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_download) {
            activity?.supportFragmentManager?.let { fragmentManager ->
                val navigator = navigatorProvider.get()
                val className = DownloadListFragment::class.java.name
                val bundle = Bundle()
                val classLoader = Fragment::class.java.classLoader!!
                val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
                fragment.arguments = bundle
                navigator.openFragment(fragmentManager, fragment, R.id.mainContentOver)
            }
        }
        // Always returns false: and(false) discards whatever the parent returns.
        return super.onMenuItemClick(menuItem).and(false)
    }

    override fun onItemSelected(index: Int) {
    }

    /**
     * Removing the tab listener matches its registration in restoreState; nulling signInStates
     * drops the shared channel so no later observer setup finds this fragment's channel.
     */
    override fun onDestroy() {
        MediaRepository.release()
        (parentFragment as? LibraryFragment)?.removeTabListener(this)
        mediaManagerProvider.get().release()
        signInStates = null
        super.onDestroy()
    }

    override fun releaseViews() {}

    override fun setupViews() {}

    /** The view with [id] in this screen's layout, or null before it is created. */
    fun findViewByIdOrNull(id: Int): View? = view?.findViewById(id)

    /**
     * Maps a view inside a row to that row's position in the outer list, so a tap on a nested item
     * can be traced back to its row; returns null when the view is not inside listView.
     */
    fun getItemPosition(view: View): Int? {
        return listView.findContainingViewHolder(view)?.adapterPosition
    }

    companion object {

        /**
         * A companion field, so all CloudListFragment instances read and replace the same
         * reference; each value pairs a drive type with whether that drive is now signed in.
         */
        var signInStates: MutableLiveData<Pair<CloudDriveType, Boolean>>? = null

        /** The static form of [applySignInState], as the Java observers call it. */
        @JvmStatic
        fun applySignInState(fragment: CloudListFragment, state: Pair<CloudDriveType, Boolean>) =
            fragment.applySignInState(state)

        /** The tab's model, as the Java observers reach it. */
        @JvmStatic
        fun getViewModelOf(fragment: CloudListFragment): CloudListViewModel = fragment.viewModel
    }

    fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        activity?.let {
            val item = adapter.getItem(position)
            when {
                // The Wi-Fi transfer row is recognised only by its icon resource, so this case
                // must stay before the general CloudDrive case below.
                item is CloudDrive && item.icon == R.drawable.ic_wifi_black_24dp -> {
                    val pkg = AppConfigManager.currentOrDefault().wifiTransferAppPkg
                    val name = AppConfigManager.currentOrDefault().wifiTransferAppName
                    // getPackageInfo throws when the package is not installed, and that becomes
                    // false; any other throwable also counts as not installed.
                    val destExists = try {
                        activity?.packageManager?.run {
                            getPackageInfo(pkg, 0)
                        }
                        true
                    } catch (_: Throwable) {
                        false
                    }
                    // Starts the app's launch activity in a new task, or brings its existing task
                    // to the front; if the app has no launch intent, nothing happens.
                    if (destExists) {
                        activity?.packageManager?.run {
                            getLaunchIntentForPackage(pkg)
                        }?.run {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            startActivity(this)
                        }
                    } else {
                        // Otherwise asks the user to install the app; the install button's handler
                        // gets the app's name and package.
                        activity?.let { activity ->
                            MediaThemeUtils.createSheetView(activity).apply {
                                setMessage(getString(R.string.message_ask_install_wifi_transfer_app, name))
                                addButtonRes(R.string.btn_install_from_store, R.drawable.ic_file_download_black_24dp, clickAction = ViewClickHandler(0, this@CloudListFragment, name, pkg))
                                addButtonRes(R.string.btn_later, R.drawable.ic_close_black_24dp)
                                addSpace(16f)
                                show(null)
                            }
                        }
                    }
                }
                // Any other drive opens CloudViewerFragment over the main content, with the drive
                // passed as a Serializable under "cloud_drive".
                item is CloudDrive -> {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        val navigator = navigatorProvider.get()
                        val className = CloudViewerFragment::class.java.name
                        val bundle = Bundle()
                        bundle.putSerializable("cloud_drive", item)
                        val classLoader = Fragment::class.java.classLoader!!
                        val fragment = fragmentManager.fragmentFactory.instantiate(classLoader, className)
                        fragment.arguments = bundle
                        navigator.openFragment(fragmentManager, fragment, R.id.mainContentOver)
                    }
                }
                // Section rows open a details list inside the library container.
                item is DisplayModel -> {
                    mediaManagerProvider.get().value.showListFragment(
                        this, DetailsDisplayModel(item), R.id.libraryContentOver)
                }
            }
        }
    }

    /**
     * Replaces every SectionHeaderModel row with a streaming list the model builds fresh, and
     * reloads the whole list only when no such row exists. Example: with headers at rows 1 and 4,
     * both rows are replaced and reload is skipped.
     */
    fun applySignInState(state: Pair<CloudDriveType, Boolean>) {
        var changed = false
        for (i in 0 until adapter.itemCount) {
            val child = adapter.getItem(i) as DisplayModel?
            if (child is SectionHeaderModel) {
                adapter.setData(i, cloudListViewModel.createStreamingList())
                changed = true
            }
        }
        if (!changed) {
            cloudListViewModel.reload()
        }
    }

    /**
     * Only the options button is handled: a MediaData row opens the default action sheet with
     * danceCloud set, and any other item type is ignored.
     */
    fun onMediaOptionsClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.ibOptions -> {
                (adapter.getItem(position) as? MediaData)?.let { item ->
                    mediaManagerProvider.get().value.showMediaActionsDefault(
                        fragment = this, mainViewModel = mainViewModel, item = item, containerViewId = R.id.libraryContentOver, danceCloud = true)
                }
            }
        }
    }

    /**
     * Passes the tap to clickHelper, which goes on to openDisplayItem or onDoubleTap; a null view
     * is dropped.
     */
    fun onItemDoubleTapDelegate(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
        if (view != null) {
            clickHelper.dispatchClick(
                view, position)
        }
    }

    /**
     * Runs from a delayed post, hence the attach check. Every observer is bound to this fragment's
     * lifecycle: list changes reload, sign-in values go to applySignInState, and reset clears
     * adapter state. The final reload fills the list for the first time.
     */
    fun observeData() {
        if (activity != null && !isDetached && !isRemoving) {
            cloudListViewModel.run {
                MediaRepository.contentChanged.observe(this@CloudListFragment, EventConsumer<Any?>(0, this@CloudListFragment))
                MediaRepository.listChanged.observe(this@CloudListFragment, Observer {
                    cloudListViewModel.reload()
                })
                mainViewModel.favoriteUpdate.observe(this@CloudListFragment, EventConsumer<Any?>(1, this@CloudListFragment))
                // signInStates is read once, here; if it is null at that moment, no sign-in
                // observer is added.
                signInStates?.observe(this@CloudListFragment, Observer {
                    it?.let(::applySignInState)
                })
            }
            cloudListViewModel.reset.observe(this, Observer {
                adapter.resetState()
            })
            cloudListViewModel.reload()
        }
    }

    /**
     * Plays the row's children starting at position, the tapped item's index inside that row.
     * Example: tapping the third track of row 2 gives masterPosition 2 and position 2, so row 2's
     * tracks play from index 2.
     */
    fun openDisplayItem(
        view: View, position: Int) {
        val masterPosition = getItemPosition(view)
        if (masterPosition != null) {
            val item = adapter.getItem(masterPosition) as DisplayModel?
            if (item != null) {
                MediaRepository.playMedia(
                    this, item.children as List<MediaData>, position, true)
            }
        }
    }

    /**
     * Queues only the tapped child, and passes its position to the callback.
     */
    fun onDoubleTap(
        view: View, position: Int) {
        Timber.d("Double tap")
        val masterPosition = getItemPosition(view)
        if (masterPosition != null) {
            val item = adapter.getItem(masterPosition) as DisplayModel?
            if (item != null) {
                MediaRepository.addToQueue(
                    this, arrayListOf(item.children.get(position) as MediaData),
                    AddToUpNextCallback(0, position, this)
                )
            }
        }
    }

    /**
     * Only ibOptions raises child clicks. On a Google Drive row it starts sign-in when no account
     * is signed in, and otherwise asks the user to confirm sign-out; other rows are ignored.
     */
    fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        activity?.let {
            val item = adapter.getItem(position)
            if (item is CloudDrive && item.cloudDriveType == CloudDriveType.GoogleDrive) {
                if (GoogleSignIn.getLastSignedInAccount(googleAccountProvider.get().context) == null) {
                    googleAccountProvider.get().signIn(this,
                        ReloadOnSignInError(this)
                    )
                } else {
                    MediaThemeUtils.createSheetView(requireActivity()).apply {
                        setMessage(getString(R.string.message_confirm_sign_out) + " " + cloudDriveName(CloudDriveType.GoogleDrive))
                        addButtonRes(R.string.action_sign_out, R.drawable.ic_exit_to_app_black_24dp, clickAction = SignInClickAction(this@CloudListFragment))
                        addButtonRes(R.string.btn_cancel, R.drawable.ic_close_black_24dp)
                        addSpace(16f)
                        show(null)
                    }
                }
            }
        }
    }
}

// The views of fragment_data_list.
private val CloudListFragment.listView: RecyclerView
    get() = requireView().findViewById(R.id.listView)

/**
 * Each read looks the view up again through requireView, which throws if the view has not been
 * created yet or has already been destroyed.
 */
private val CloudListFragment.refreshControl: RefreshLayout
    get() = requireView().findViewById(R.id.refreshControl)

private val CloudListFragment.emptyMessage: EmptyMessageView
    get() = requireView().findViewById(R.id.emptyMessage)

// The media actions held for this screen (created on first use).
private val LazyHolder<MediaActions>.value: MediaActions
    get() = getOrCreate()
