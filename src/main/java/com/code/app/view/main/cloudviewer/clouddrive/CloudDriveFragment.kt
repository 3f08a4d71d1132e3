/*
 * Runs a cloud drive browser screen made of a toolbar, a breadcrumb trail, a background artwork
 * image and a nested navigation host that shows one folder listing at a time. State is shared
 * through the companion's LiveData fields. They are created in readArguments and set back to null
 * in onDestroy, so every access goes through `?.` and does nothing outside that window. A change
 * to currentFolder adds a breadcrumb level built from folderContents. A breadcrumb tap or a back
 * press resolves the chosen id through BreadcrumbChildrenCache and navigates the nested host,
 * replacing the current listing. isSelecting switches both the toolbar menu and the back
 * behaviour.
 */
package com.code.app.view.main.cloudviewer.clouddrive

import app.extensions.cloudDriveName
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.promotion.DisplayUtils
import app.view.base.BaseFragment
import app.cloud.viewer.CloudViewerFragment
import app.view.main.cloudviewer.clouddrive.breadcrumb.BreadcrumbChildrenCache
import com.code.app.view.main.cloudviewer.clouddrive.utils.BreadcrumbData
import com.code.app.view.main.cloudviewer.clouddrive.utils.CloudFileBreadcrumb
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import com.code.app.view.utils.ViewUtils
import com.code.domain.app.model.CloudFile
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.appcompat.widget.Toolbar
import app.cloud.viewer.addButton
import app.cloud.viewer.loadArtworkSafely
import app.cloud.viewer2.CloudSignOutClick
import com.google.android.material.appbar.AppBarLayout
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.DefaultBreadcrumbsCallback

class CloudDriveFragment : BaseFragment() {

    /**
     * Clearing first stops the two menus from stacking when the mode flips back and forth. The
     * isSelecting observer in initData calls this.
     */
    fun updateToolbarMenu(isSelecting: Boolean) {
        toolbar.menu.clear()
        if (isSelecting) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.inflateMenu(R.menu.menu_cloud_drive_selecting)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
            toolbar.inflateMenu(R.menu.menu_cloud_drive)
        }
    }

    /**
     * Does nothing if the nested nav host is missing or the id is found in neither the cached
     * folders nor their children. Selection mode is switched off before the lookup, even if the
     * lookup then fails.
     */
    fun openBreadcrumbItem(item: BreadcrumbData, animate: Boolean = true) {
        // Uses the child nav host's controller, not this fragment's own findNavController(), which
        // onMenuItemClick uses for the download list.
        val navHost = childFragmentManager.findFragmentById(R.id.navHostFragment) ?: return
        val navController = navHost.findNavController()
        isSelecting?.value = false
        var target: CloudFile? = null
        val targetId: String = item.id
        // Look the id up among the cached folders and their loaded children
        search@ for (cacheEntry in BreadcrumbChildrenCache.childrenCache.entries) {
            // The first match wins, and each folder key is checked before its own children. The
            // plain break sits in the outer loop, so it ends the whole search. break@search is
            // needed inside the inner loop to leave both loops.
            if (cacheEntry.key.id == targetId) {
                target = cacheEntry.key
                break
            } else {
                for (childItem in cacheEntry.value.items) {
                    if (childItem.id == targetId) {
                        target = childItem
                        break@search
                    }
                }
            }
        }
        // popUpTo the listing destination, inclusive, pops the current listing before the new one
        // is pushed. Repeated breadcrumb jumps therefore keep a single listing on the stack.
        if (target != null) {
            navController.navigate(
                    R.id.action_cloudFileListing,
                    bundleOf("cloud_folder" to target),
                    // When animate is true the backward transition is used
                    if (!animate) navOptions {
                        anim {
                            enter = R.anim.enter_from_right
                            exit = R.anim.exit_to_left
                            popEnter = R.anim.enter_from_left
                            popExit = R.anim.exit_to_right
                        }
                        popUpTo(R.id.cloudFileListFragment) {
                            inclusive = true
                        }
                    } else navOptions {
                        anim {
                            enter = R.anim.enter_from_left
                            exit = R.anim.exit_to_right
                            popEnter = R.anim.enter_from_right
                            popExit = R.anim.exit_to_left
                        }
                        popUpTo(R.id.cloudFileListFragment) {
                            inclusive = true
                        }
                    })
            // The app bar is expanded again so the breadcrumb trail is visible after the jump.
            appBar?.setExpanded(true, true)
        }
    }

    /**
     * Builds one new level: the parent of the selected folder, offering every file in
     * folderContents as a choice, with the selected folder marked. If the last level's root
     * already equals the selection, no level is added. The cast throws ClassCastException if the
     * current item is any other breadcrumb type.
     */
    fun updateBreadcrumbs(selectedFile: CloudFile) {
        val (parent, files) = folderContents?.value ?: return
        val selectedData = BreadcrumbData.fromCloudFile(selectedFile)
        if ((breadcrumbs.currentItem as CloudFileBreadcrumb).root != selectedData) {
            val parentItem = CloudFileBreadcrumb(BreadcrumbData.fromCloudFile(parent))

            val cloudFileBreadcrumbs = files.map {
                BreadcrumbData.fromCloudFile(it)
            }

            parentItem.setItems(cloudFileBreadcrumbs.toMutableList())
            parentItem.setSelectedItem(selectedData)
            breadcrumbs.addItem(parentItem)
        }
        appBar?.setExpanded(true, true)
    }

    override fun initData() {
        // These observers use the fragment itself as lifecycle owner. They are skipped entirely if
        // readArguments has not yet created the fields.
        currentFolder?.observe(this) {
            updateBreadcrumbs(it)
        }
        isSelecting?.observe(this) { selecting ->
            updateToolbarMenu(selecting)
        }

        MediaRepository.currentMedia.observe(this) {
            // The view can already be gone when artwork changes, so this returns from the lambda
            // only and keeps observing.
            val background: ImageView = ivBackground ?: return@observe
            MediaThemeUtils.loadArtworkSafely(background, it)
        }
    }

    override fun setupViews() {
        // Shows the artwork of whatever media is current now; the observer in initData handles
        // later changes.
        val background: ImageView = ivBackground ?: return
        MediaThemeUtils.loadArtworkSafely(background, MediaRepository.currentMedia.value)
    }

    /**
     * args is ignored. Fresh LiveData objects replace any earlier ones in the shared fields, so
     * observers of older instances stop receiving updates.
     */
    override fun readArguments(args: Bundle?) {
        currentFolder = MutableLiveData()
        folderContents = MutableLiveData()
        isSelecting = MutableLiveData()
        isMoreVisible = MutableLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFolder = null
        folderContents = null
        isSelecting = null
        isMoreVisible = null
        // Clearing the cache means the next instance cannot resolve ids from this session's
        // folders.
        BreadcrumbChildrenCache.childrenCache.clear()
    }

    override fun getLayoutId() = R.layout.fragment_cloud_drive

    /**
     * Order matters: selection mode is left first, then one breadcrumb level is popped, and only
     * then does the call fall through to super. For example, with Root > A > B, back removes B and
     * opens A with the backward animation. With Root alone, super decides.
     */
    override fun onBackPressed(): Boolean {
        if (isSelecting?.value == true) {
            isSelecting?.value = false
            return true
        } else if (breadcrumbs.items.size > 1) {
            breadcrumbs.removeLastItem()
            openBreadcrumbItem((breadcrumbs.currentItem as CloudFileBreadcrumb).data, true)
            return true
        }
        return super.onBackPressed()
    }

    override fun onBackRequested() {
        if (isSelecting?.value == true) {
            isSelecting?.value = false
        } else {
            // Pops the back stack of the manager two parent fragments up.
            parentFragment?.parentFragment?.fragmentManager?.popBackStack()
        }
    }

    override fun restoreState(savedState: Bundle?) {
        configureToolbar(toolbar)
        // Top padding equal to the status bar height keeps toolbar content below the status bar.
        ViewUtils.updatePadding(toolbar, DisplayUtils.getStatusBarHeight(toolbar.context))
        toolbar.setTitle(cloudDriveName(CloudViewerFragment.cloudDrive.cloudDriveType))
        // Tapping an earlier crumb animates backward (animate defaults to true). Choosing another
        // entry in a level animates forward (false).
        breadcrumbs.setCallback(object : DefaultBreadcrumbsCallback<CloudFileBreadcrumb>() {

            override fun onNavigateBack(breadcrumb: CloudFileBreadcrumb, position: Int) {
                openBreadcrumbItem(breadcrumb.data)
            }

            override fun onNavigateNewLocation(breadcrumb: CloudFileBreadcrumb, changePosition: Int) {
                openBreadcrumbItem(breadcrumb.data, false)
            }

        })
        // The root level offers only itself as a choice.
        val rootData = BreadcrumbData.fromCloudFile(rootFile)
        val rootItem = CloudFileBreadcrumb(rootData)
        rootItem.setItems(mutableListOf(rootData))
        rootItem.setSelectedItem(rootData)
        breadcrumbs.addItem(rootItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns false for every item, whether or not it was handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> {
                isMoreVisible?.value = true
            }
            R.id.action_download -> {
                findNavController().navigate(R.id.action_cloudDriveFragment_to_downloadListFragment)
            }
            R.id.action_sign_out -> {

                // The confirm button runs CloudSignOutClick for this fragment. The cancel button
                // is given no onClick.
                MediaThemeUtils.createSheetView(requireActivity()).apply {
                    setMessage(R.string.message_confirm_sign_out)
                    addButton(
                            R.string.action_sign_out,
                            R.drawable.ic_exit_to_app_black_24dp,
                            onClick = CloudSignOutClick(this@CloudDriveFragment)
                    )

                    addButton(
                            R.string.btn_cancel,
                            R.drawable.ic_close_black_24dp
                    )
                    addSpace(16f)
                    show(null)
                }
            }
            R.id.action_select -> {
                isSelecting?.value = true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var currentFolder: MutableLiveData<CloudFile>? = null

        @JvmField
        var folderContents: MutableLiveData<Pair<CloudFile, List<CloudFile>>>? = null

        @JvmField
        var isSelecting: MutableLiveData<Boolean>? = null

        @JvmField
        var isMoreVisible: MutableLiveData<Boolean>? = null

        @JvmField
        val rootFile = CloudFile("root", "Root")

        /**
         * Navigates like openBreadcrumbItem, but the flag's sense is inverted: isForward true
         * gives the enter-from-right animation that animate false gives there.
         */
        fun navigateToFolder(navController: NavController, cloudFile: CloudFile, isForward: Boolean) {

            navController.navigate(
                    R.id.action_cloudFileListing,
                    bundleOf("cloud_folder" to cloudFile),
                    if (isForward) {
                        navOptions {
                            anim {
                                enter = R.anim.enter_from_right
                                exit = R.anim.exit_to_left
                                popEnter = R.anim.enter_from_left
                                popExit = R.anim.exit_to_right
                            }
                            popUpTo(R.id.cloudFileListFragment) {
                                inclusive = true
                            }
                        }
                    } else {
                        navOptions {
                            anim {
                                enter = R.anim.enter_from_left
                                exit = R.anim.exit_to_right
                                popEnter = R.anim.enter_from_right
                                popExit = R.anim.exit_to_left
                            }
                            popUpTo(R.id.cloudFileListFragment) {
                                inclusive = true
                            }
                        }
                    })
        }
    }

}

// The views of fragment_cloud_drive.
private val CloudDriveFragment.toolbar: Toolbar
    get() = requireView().findViewById(R.id.toolbar)

/**
 * Returns null when there is no view, while toolbar and breadcrumbs use requireView and throw
 * IllegalStateException in that case.
 */
private val CloudDriveFragment.appBar: AppBarLayout?
    get() = view?.findViewById(R.id.appBar)

private val CloudDriveFragment.breadcrumbs: BreadcrumbsView
    get() = requireView().findViewById(R.id.breadcrumbs)

/**
 * Nullable for the same reason, which lets initData and setupViews skip loading artwork when no
 * view exists.
 */
private val CloudDriveFragment.ivBackground: ImageView?
    get() = view?.findViewById(R.id.ivBackground)

/** A sheet message given as a string resource. */
private fun com.code.app.sheetview.SheetView.setMessage(messageRes: Int) = setMessageRes(messageRes)
