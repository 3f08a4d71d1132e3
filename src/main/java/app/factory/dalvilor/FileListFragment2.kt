/*
 * Runs a storage browser screen that pairs a breadcrumb trail with a nested navigation host
 * showing folder listings. readArguments stores the root folder and creates fresh shared LiveData
 * holders in the companion object. restoreState seeds the trail with a root crumb and routes crumb
 * taps to navigateTo. When selectedFolder emits, updateBreadcrumb reads folderChildren to push a
 * crumb, while navigateTo maps a crumb id back to a FileItem through BreadcrumbCache and drives
 * the child nav controller. onDestroy nulls the shared holders and clears the cache.
 */
package app.factory.dalvilor

import androidx.core.os.bundleOf
import app.util.getArgument
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.code.app.view.main.storagebrowser.utils.BreadcrumbData
import com.code.app.view.main.storagebrowser.utils.FileBreadcrumb
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.appbar.AppBarLayout
import app.view.base.BaseFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.promotion.DisplayUtils
import app.image.BindingAdapters
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.dalvilor.breadcrumb.BreadcrumbCache
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem
import moe.feng.common.view.breadcrumbs.DefaultBreadcrumbsCallback

class FileListFragment2 : BaseFragment() {

    companion object {
        /**
         * Assigned in readArguments; any read before that throws
         * UninitializedPropertyAccessException, so restoreState depends on readArguments having
         * run first.
         */
        lateinit var rootFolder: FileItem

        /**
         * Static, so code outside this fragment can post to it; it is recreated in readArguments
         * and nulled in onDestroy, so every access must be null-safe.
         */
        var selectedFolder: MutableLiveData<FileItem>? = null
        /**
         * First element is the folder whose crumb is pushed, second its children, which become
         * that crumb's selectable items in updateBreadcrumb.
         */
        var folderChildren: MutableLiveData<Pair<FileItem, List<FileItem>>>? = null

    }
    override fun releaseViews() {
        // Views are looked up directly, nothing is cached
    }

    override fun restoreState(bundle: Bundle?) {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).configureToolbar()
        BindingAdapters.setPadding(requireView().findViewById<Toolbar>(ViewIds.toolbar), DisplayUtils.getStatusBarHeight(requireView().findViewById<Toolbar>(ViewIds.toolbar).context))
        requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).setCallback(object :
            DefaultBreadcrumbsCallback<IBreadcrumbItem<*>>() {
            // Back navigation passes isUp true, which selects the left-to-right animation set in
            // navigateTo.
            override fun onNavigateBack(item: IBreadcrumbItem<*>, index: Int) {
                // Only FileBreadcrumb instances are added to this view, which is why the cast is
                // expected to hold.
                val breadcrumbItem = item as FileBreadcrumb
                navigateTo(breadcrumbItem.getData(), true)
            }

            override fun onNavigateNewLocation(item: IBreadcrumbItem<*>?, index: Int) {
                val breadcrumbItem = item as FileBreadcrumb
                navigateTo(breadcrumbItem.getData(), false)
            }
        })
        // The root crumb lists only itself as an item and is its own selection.
        val firstFolder = BreadcrumbData.fromFile(rootFolder)
        val root = FileBreadcrumb(firstFolder)
        root.setItems(mutableListOf(firstFolder))
        root.setSelectedItem(firstFolder)
        requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).addItem(root)
    }


    override fun initData() {

        // Listen to folder selection changes
        selectedFolder?.observe(this, Observer { folder ->
            updateBreadcrumb(folder)

        })

        // Reloads the background artwork whenever the current media changes; skipped if the view
        // is already gone.
        MediaRepository.currentMedia.observe(this, Observer { media ->
                val ivBackground = view?.findViewById<ImageView>(ViewIds.ivBackground) ?: return@Observer
                MediaThemeUtils.loadArtworkSafely(ivBackground, media)
            })
    }
    private fun updateBreadcrumb(folder: FileItem) {
        // Does nothing until a folder/children pair has been posted. The destructured name
        // selectedFolder1 is the pair's folder, not the companion field.
        val (selectedFolder1, folderChildren1) = folderChildren?.value ?: return

        // Only add a crumb if the folder is not the current one
        val currentBreadcrumb =  requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).currentItem
        // Compares crumb data rather than identity, so selecting the folder already shown adds no
        // duplicate crumb.
        if ((currentBreadcrumb as FileBreadcrumb).getData() != BreadcrumbData.fromFile(folder)) {
            val breadcrumbItem = FileBreadcrumb(
                BreadcrumbData.fromFile(selectedFolder1)
            )

            breadcrumbItem.setItems(folderChildren1.map { BreadcrumbData.fromFile(it) }.toList())
            breadcrumbItem.setSelectedItem(BreadcrumbData.fromFile(folder))
            requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).addItem(breadcrumbItem)
        }

        // Re-expands the app bar so the trail stays visible after the change.
        view?.findViewById<AppBarLayout>(ViewIds.appBar)?.setExpanded(true, true)
    }

    override fun readArguments(bundle: Bundle?) {
        // A missing argument throws IllegalArgumentException; an argument of another type fails
        // the cast with ClassCastException.
        rootFolder = (getArgument<Any>("storage_folder") as FileItem?) ?: throw IllegalArgumentException("Storage folder is null")

        // New holders on each call, so initData's observers must attach after this; if
        // selectedFolder were still null, its observe call would be silently skipped.
        selectedFolder = MutableLiveData<FileItem>()
        folderChildren = MutableLiveData<Pair< FileItem, List<FileItem>>>()
    }

    override fun getLayoutId() = R.layout.fragment_storage

    override fun setupViews() {
    }

    override fun onBackPressed(): Boolean {
        // With more than one crumb, e.g. root plus two folders, back trims the trail and shows the
        // new current crumb's folder, consuming the event; with only the root left, default
        // handling applies.
        if (requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).items.size > 1) {
            requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).removeItemAfter(requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).items.size - 1)
            navigateTo(( requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).currentItem as FileBreadcrumb).getData(), true)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Shared holders and the cache are process-wide, so they are reset here to keep stale folders
     * from reaching a later instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectedFolder = null
        folderChildren = null
        BreadcrumbCache.cache.clear()
    }

    /**
     * Goes straight to the base back handling, skipping the breadcrumb trimming in onBackPressed.
     */
    override fun onBackRequested() {
        super.onBackPressed()
    }


    private fun navigateTo(data: BreadcrumbData, isUp: Boolean) {
        // Null when no child fragment has the navHostFragment id, in which case navigation is
        // silently skipped.
        val navController =
            childFragmentManager.findFragmentById(R.id.navHostFragment)?.let { NavHostFragment.findNavController(it) }

        navController?.let {

            // Find FileItem from breadcrumb data
            var targetItem: FileItem? = null

            // For each cache entry, the key is checked first and then its children, stopping at
            // the first url match; if nothing matches, no navigation happens.
            for ((key, children) in BreadcrumbCache.cache) {
                if (key.url == data.getId()) {
                    targetItem = key
                    break
                }

                targetItem = children.find { it.url == data.getId() }
                if (targetItem != null) break
            }

            // popUpTo fileListFragment inclusive replaces the listing instead of stacking it;
            // forward enters from the right, up enters from the left.
            targetItem?.let { fileItem ->
                navController.navigate(
                    R.id.action_fileListing,
                    bundleOf("current_folder" to fileItem),
                    if (!isUp)
                        NavOptions.Builder()
                            .setLaunchSingleTop(false)
                            .setPopUpTo(R.id.fileListFragment, true)
                            .setEnterAnim(R.anim.enter_from_right)
                            .setExitAnim(R.anim.exit_to_left)
                            .setPopEnterAnim(R.anim.enter_from_left)
                            .setPopExitAnim(R.anim.exit_to_right)
                            .build() else NavOptions.Builder()
                            .setLaunchSingleTop(false)
                            .setPopUpTo(R.id.fileListFragment, true)
                            .setEnterAnim(R.anim.enter_from_left)
                            .setExitAnim(R.anim.exit_to_right)
                            .setPopEnterAnim(R.anim.enter_from_right)
                            .setPopExitAnim(R.anim.exit_to_left)
                            .build()
                )

                view?.findViewById<AppBarLayout>(ViewIds.appBar)?.setExpanded(true, true)
            }
        }
    }
}
