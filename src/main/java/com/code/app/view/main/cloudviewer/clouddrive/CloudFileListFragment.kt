/*
 * Shows the files of one cloud-drive folder in a paged list, and lets the user play, queue,
 * favorite or download them. readArguments sets the folder, the drive's sign-in service and a
 * listing loader. restoreState builds the adapter, signs in, and reloads the view model once
 * sign-in returns. Taps open folders or an action sheet; a long press starts a selection that is
 * shared with CloudDriveFragment through its static LiveData fields. The sheet turns the chosen
 * files into MediaData and hands them to MediaActions, and after several actions it tries to show
 * an interstitial ad.
 */
package com.code.app.view.main.cloudviewer.clouddrive

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdManager
import ad.display.control.AdShowThrottle
import ads.nativeview.AdFrequencyController
import com.chad.library.adapter.base.BaseQuickAdapter
import app.di.members.AppComponent2
import app.view.base.BaseFragment
import app.cloud.viewer.CloudFileUtils
import app.cloud.viewer.CloudViewerFragment
import app.cloud.viewer2.CloudFileAdapter
import app.cloud.viewer2.CloudFileBaseAdapter
import app.cloud.viewer2.CloudFileStatusCallback
import app.cloud.viewer2.CloudService
import app.factory.core.MediaActions
import app.factory.core.addFavorites
import app.factory.core.addToPlaylist
import app.factory.core.updateMediaList
import app.factory.core.updateMediaListDirect
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import app.promotion.AppRater
import com.code.app.view.main.MainViewModel
import app.cloud.CloudFileListing
import app.config.AppConfigManager
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.di.findAppComponent
import app.util.showToast
import dagger.Lazy
import androidx.recyclerview.widget.RecyclerView
import app.cloud.viewer.addDividerRes
import app.cloud.viewer.addTextRes
import app.extensions.cloudDriveName
import app.factory.library.cloud.CloudListFragment
import app.util.getArgument
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import java.util.Collections
import javax.inject.Inject
import javax.inject.Provider

class CloudFileListFragment : BaseFragment() {

    /**
     * Scoped to the activity's ViewModelStore, so the instance is shared with other screens of the
     * same activity; activity!! throws if the fragment is detached when this is first read.
     */
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory).get(MainViewModel::class.java)
    }
    /**
     * Scoped to this fragment; readArguments fills its currentFolder and loader before
     * restoreState calls reload.
     */
    private val viewModel: CloudFileListViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(CloudFileListViewModel::class.java)
    }

    @Inject
    lateinit var mediaManager: MediaActions

    @Inject
    lateinit var adListManager: AdFrequencyController

    @Inject
    lateinit var adManager: Lazy<AdManager>

    /**
     * Built in restoreState and set back to null in onDestroyView and onDestroy, so every call on
     * it goes through ?.
     */
    private var adapter: CloudFileBaseAdapter? = null
    /**
     * Null stands for the drive root, since readArguments maps CloudDriveFragment.rootFile to
     * null.
     */
    private var cloudFolder: CloudFile? = null
    /**
     * If any step of the lookup in readArguments yields null, this stays null and restoreState
     * skips both sign-in and the reload it triggers.
     */
    private var cloudService: CloudService? = null

    // Selected files keyed by their hash code
    private val selectedFiles = SparseArray<CloudFile>()

    /** The selected files, as the adapter reads them to mark the rows. */
    val selectedItems: SparseArray<CloudFile>
        get() = selectedFiles

    override fun getLayoutId(): Int =
        R.layout.fragment_cloud_file_list

    override fun setupViews() {}

    /**
     * Does nothing if the fragment has no activity; otherwise it ends by throwing
     * IllegalStateException when no loader matches the current drive type.
     */
    override fun readArguments(savedInstanceState: Bundle?) {
        activity?.apply {
            cloudFolder = getArgument<Any>("cloud_folder") as CloudFile?
            if (cloudFolder == CloudDriveFragment.rootFile) {
                cloudFolder = null
            }
            cloudService = (requireContext().findAppComponent() as AppComponent2?)?.getCloudConfigs()?.get(
                CloudViewerFragment.cloudDrive.cloudDriveType.name
            )?.get()
            // The view model receives null for the root, not the root file object.
            viewModel.currentFolder = cloudFolder
            val component = requireContext().findAppComponent() as AppComponent2?
            var loader: CloudFileListing? = null
            if (component != null) {
                // Loader providers keyed by cloud drive type name
                val providers = HashMap<String, Provider<CloudFileListing>>(4)
                providers["GoogleDrive"] = component.googleDriveLoaderProvider
                providers["Dropbox"] = component.dropboxLoaderProvider
                providers["BoxDrive"] = component.boxDriveLoaderProvider
                providers["OneDrive"] = component.oneDriveLoaderProvider
                val loaders: Map<String, Provider<CloudFileListing>> = if (providers.isEmpty()) {
                    Collections.emptyMap()
                } else {
                    Collections.unmodifiableMap(providers)
                }
                // The key is the drive type's enum name, so a name such as "Dropbox" selects
                // dropboxLoaderProvider; a name outside the four keys gives null and leads to the
                // throw below.
                loader = loaders[CloudViewerFragment.cloudDrive.cloudDriveType.name]?.get()
            }
            viewModel.loader = loader ?: throw IllegalStateException()
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The adapter is built once per view and reused when the state is restored
        // again. onDestroyView sets it back to null.
        if (adapter == null) {
            adapter = CloudFileAdapter(
                fragment = this,
                recyclerView = listView,
                layoutId = R.layout.list_item_cloud_file,
                viewModel = viewModel,
                lifecycleOwner = viewLifecycleOwner,
                refreshControl = refreshControl,
                emptyMessageView = emptyMessage,
                snackbarHelper = CloudFileStatusCallback(this, requireActivity())
            ).apply {
                refreshControl.isRefreshing = false
                isUseEmpty(true)
                // BaseAdapter leaves paging off; a drive lists a folder a page at a time.
                setEnableLoadMore(true)
                setOnItemClickListener { listAdapter, view, position ->
                    onItemClick(listAdapter, view, position)
                }
                setOnItemChildClickListener { listAdapter, view, position ->
                    onChildClick(listAdapter, view, position)
                }
                setOnItemLongClickListener { listAdapter, view, position ->
                    onItemLongClick(listAdapter, view, position)
                }
                adListManager = this@CloudFileListFragment.adListManager
            }
        }
        emptyMessage.setMessage(getString(R.string.message_empty_cloud_file_list))
        // The loading flag is posted before sign-in starts, so the list shows as loading until the
        // reload that follows sign-in.
        viewModel.loading.postValue(true)
        val appcloud = CloudViewerFragment.cloudDrive

        // Runs on every restore, including when the existing adapter is reused.
        adapter?.attachRecyclerView(listView)

        // The reload runs whether or not sign-in failed; only the signed-in state for the Cloud
        // tab depends on error being null.
        cloudService?.signIn(this) { error ->
            // A sign-in made here tells the Cloud tab that the drive is signed in.
            if (error == null) CloudListFragment.signInStates?.value = appcloud.cloudDriveType to true
            viewModel.reload()
        }
    }

    override fun initData() {
        // Each reset publishes the current folder, with rootFile standing in for null, together
        // with only its subfolders, to CloudDriveFragment.folderContents.
        viewModel.reset.observe(this) { files ->
            val currentFolder = CloudDriveFragment.folderContents
            currentFolder?.setValue(
                Pair(
                    viewModel.currentFolder ?: CloudDriveFragment.rootFile,
                    files.filter { it.isDirectory }
                )
            )
        }
        // Both branches redraw every row so the selection marks appear or disappear; leaving
        // selection also empties selectedFiles first.
        CloudDriveFragment.isSelecting?.observe(this) { isSelecting ->
            if (isSelecting == false) {
                selectedFiles.clear()
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyDataSetChanged()
            }
        }
        // LiveData hands its current value to a new observer at once, and this flag drops that
        // first delivery. For example, if isMoreVisible already holds true, the sheet opens only
        // on a later change, not on attach. With no value held, nothing is replayed and the flag
        // starts false.
        var skipCurrentMoreVisible = CloudDriveFragment.isMoreVisible?.value != null
        CloudDriveFragment.isMoreVisible?.observe(this) { visible ->
            if (skipCurrentMoreVisible) {
                skipCurrentMoreVisible = false
                return@observe
            }
            if (visible == true) showSelectedOptions()
        }
    }

    /**
     * While selecting, Back only leaves selection mode and is reported as handled.
     */
    override fun onBackPressed(): Boolean {
        if (CloudDriveFragment.isSelecting?.value == true) {
            exitSelectionMode()
            return true
        }
        return super.onBackPressed()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so the next view builds a fresh adapter bound to its own
        // RecyclerView.
        adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this fragment from the static LiveData fields of CloudDriveFragment, which
        // outlive it.
        CloudDriveFragment.isSelecting?.removeObservers(this)
        CloudDriveFragment.isMoreVisible?.removeObservers(this)
        mediaManager.destroy()
        adapter = null
    }

    /**
     * Values are copied in SparseArray order, which is ascending by hash-code key, not the order
     * of selection; an empty selection ends in the empty-selection toast.
     */
    private fun showSelectedOptions() {
        val files = ArrayList<CloudFile>()
        for (i in 0 until selectedFiles.size()) {
            files.add(selectedFiles.valueAt(i))
        }
        showSelectionSheet(files)
    }

    /**
     * Ignored during selection; outside it, only the options button opens the sheet for that
     * single row.
     */
    private fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (CloudDriveFragment.isSelecting?.value == true) return
        val file = adapter.getItem(position) as? CloudFile ?: return
        if (view.id == R.id.ibOptions) {
            showSelectionSheet(listOf(file))
        }
    }

    /**
     * In selection mode a tap toggles a file in or out of selectedFiles, and folders cannot be
     * selected. Outside that mode a folder is opened through navigation and published as
     * CloudDriveFragment.currentFolder, and a file opens the sheet.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val file = adapter.getItem(position) as? CloudFile ?: return
        val isSelecting = CloudDriveFragment.isSelecting?.value == true
        if (isSelecting) {
            if (file.isDirectory) return
            // The key is the file's hash code, so two files with equal hash codes share one slot
            // and the later put replaces the earlier file.
            if (selectedFiles.indexOfKey(file.hashCode()) >= 0) {
                selectedFiles.remove(file.hashCode())
            } else {
                selectedFiles.put(file.hashCode(), file)
            }
            adapter.notifyItemChanged(position)
        } else {
            if (file.isDirectory) {
                CloudDriveFragment.navigateToFolder(NavHostFragment.findNavController(this), file, true)
                CloudDriveFragment.currentFolder?.setValue(file)
            } else {
                showSelectionSheet(listOf(file))
            }
        }
    }

    /**
     * Returns false while a selection is active, leaving the event unconsumed; a long press on a
     * folder is consumed but starts no selection.
     */
    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val isSelecting = CloudDriveFragment.isSelecting?.value == true
        if (isSelecting) return false
        val file = adapter.getItem(position) as? CloudFile ?: return false
        if (!file.isDirectory) {
            selectedFiles.put(file.hashCode(), file)
            adapter.notifyItemChanged(position)
            // postValue applies the change asynchronously, and the isSelecting observer in
            // initData then redraws the rows.
            CloudDriveFragment.isSelecting?.postValue(true)
        }
        return true
    }

    private fun exitSelectionMode() {
        val isSelecting = CloudDriveFragment.isSelecting?.value == true
        if (isSelecting) {
            // Setting false makes the isSelecting observer clear selectedFiles.
            CloudDriveFragment.isSelecting?.postValue(false)
        }
    }

    fun notifyMediaAdded(mediaList: List<MediaData>) {
        val updateMedia = Pair(mediaList, MediaUpdateType.ADDED)
        // The update is posted on the shared MediaRepository.mediaUpdates LiveData, so observers
        // elsewhere receive the added list.
        MediaRepository.mediaUpdates.postValue(updateMedia)
        showInterstitialAd()
    }

    private fun showInterstitialAd() {
        activity?.let {
            // The cast throws ClassCastException if the interstitial is not an AdShowThrottle;
            // rollChance with the configured adSeed decides whether tryShow may show it.
            val throttle = adManager.get().interstitial.get() as AdShowThrottle
            throttle.tryShow(it, throttle.rollChance(AppConfigManager.getConfig().adSeed))
        }
    }

    /**
     * Builds and shows a bottom sheet for the given files; an empty list only shows a toast.
     */
    fun showSelectionSheet(fl: List<CloudFile>) {
        if (fl.isEmpty()) {
            context?.showToast(R.string.error_selection_empty)
            return
        }
        val selectedMedia = fl.map {
            val url = CloudFileUtils.buildDownloadUrl(it)

            val media = MediaData(it.name, url).apply {
                // The MediaData id is the file's hash code, the same value that keys
                // selectedFiles.
                id = it.hashCode()
                isCloudFile = true
                cloudDriveName = cloudDriveName(it.driveType)
                cloudFileId = it.id
                cloudFilePath = it.path
                size = it.size
            }
            media
        }

        val streamable = ArrayList<CloudFile>(fl)
        val unstreamable = ArrayList<CloudFile>()
        MediaThemeUtils.createSheetView(requireActivity()).apply {
            // A single file is titled by its name; several are titled by a count message.
            setMessage(if (fl.size == 1) fl.first().name else  this@CloudFileListFragment.getString(R.string.message_cloud_file_selection_options, fl.size))
            addDividerRes(res = R.string.label_streaming, overline = true, size = 16f)
            if (streamable.isNotEmpty()) {
                if (unstreamable.isNotEmpty()) {
                    addTextRes(R.string.message_cloud_streaming_permission_mixed, false, size = 16f)
                }
                // Every action first leaves selection mode; favorites then posts an ADDED update
                // and tries the interstitial.
                addButtonRes(R.string.action_add_favorite, R.drawable.ic_favorite_black_24dp) {
                    exitSelectionMode()
                    mediaManager.addToFavorites(selectedMedia)
                    notifyMediaAdded(selectedMedia)
                }

                addButtonRes(R.string.action_add_up_next, R.drawable.ic_playlist_play_black_24dp) {
                    exitSelectionMode()
                    mediaManager.playNext(selectedMedia)
                    showInterstitialAd()
                }
                addButtonRes(R.string.action_queue, R.drawable.ic_queue_music_black_24dp) {
                    exitSelectionMode()
                    mediaManager.addToQueue(selectedMedia)
                    showInterstitialAd()
                }
                // Unlike the other streaming actions, adding to a playlist does not try the
                // interstitial.
                addButtonRes(R.string.action_add_to_playlist, R.drawable.ic_playlist_add_black_24dp) {
                    exitSelectionMode()
                    mediaManager.addToPlaylist(this@CloudFileListFragment, selectedMedia)
                }
            } else {
                addTextRes(R.string.message_cloud_streaming_permission, false, size = 16f)
            }
            addDividerRes(res = R.string.label_offline, overline = true, size = 15f)
            // The download receives the original CloudFile list, not the MediaData built above;
            // the interstitial is shown from the rating prompt's callback.
            addButtonRes(R.string.action_download, R.drawable.ic_file_download_black_24dp) {
                exitSelectionMode()
                this@CloudFileListFragment.mediaManager.downloadHelper.get().cloudDownloader().download(fl, this@CloudFileListFragment)
                activity?.let {
                    AppRater.showRatingPrompt(it) { showInterstitialAd() }
                }
            }
            addSpace(16f)
        }.show(null)
    }

    // The sheet's media actions, with this screen as their host.
    private fun MediaActions.addToFavorites(mediaList: List<MediaData>) = addFavorites(mainViewModel, mediaList)

    /**
     * updateMediaListDirect is given this fragment as its host.
     */
    private fun MediaActions.playNext(mediaList: List<MediaData>) =
        updateMediaListDirect(this@CloudFileListFragment, mediaList)

    /**
     * updateMediaList is given this fragment as its host.
     */
    private fun MediaActions.addToQueue(mediaList: List<MediaData>) =
        updateMediaList(this@CloudFileListFragment, mediaList)

}

// The views of fragment_cloud_file_list.
private val CloudFileListFragment.listView: RecyclerView
    get() = requireView().findViewById(R.id.listView)

/**
 * Each access searches the view tree again, and requireView throws if the fragment has no view, as
 * after onDestroyView.
 */
private val CloudFileListFragment.refreshControl: RefreshLayout
    get() = requireView().findViewById(R.id.refreshControl)

/**
 * Found in the same way, so it can only be read while the view exists.
 */
private val CloudFileListFragment.emptyMessage: EmptyMessageView
    get() = requireView().findViewById(R.id.emptyMessage)

/** The cloud-file downloader (the shared DownloadLauncher). */
private fun app.utils.rating.ui.LazyHolder<app.di.factory.download.DownloadLauncher>.cloudDownloader() = getOrCreate()

/** Downloads the cloud files after asking for storage access and signing in to their drives. */
private fun app.di.factory.download.DownloadLauncher.download(files: List<CloudFile>, fragment: androidx.fragment.app.Fragment) =
    downloadFiles(files, fragment)
