package app.factory.dalvilor

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.code.app.view.main.storagebrowser.utils.BreadcrumbData
import com.code.app.view.main.storagebrowser.utils.FileBreadcrumb
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.appbar.AppBarLayout
import app.view.base.BaseFragment
import app.startup.ViewIds
import app.promotion.DisplayUtils
import app.image.BindingAdapters
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.dalvilor.breadcrumb.BreadcrumbCache
import d3.b.k.g0
import d3.g0.t0
import app.lifecycle.w
import app.lifecycle.x
import d3.y.v
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem

class FileListFragment2 : BaseFragment() {

    companion object {
        lateinit var rootFolder: FileItem

        var selectedFolder: w<FileItem>? = null
        var folderChildren: w<Pair<FileItem, List<FileItem>>>? = null

    }
    override fun releaseViews() {
        // Views are looked up directly, nothing is cached
    }

    override fun restoreState(bundle: Bundle?) {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).configureToolbar()
        BindingAdapters.setPadding(requireView().findViewById<Toolbar>(ViewIds.toolbar), DisplayUtils.getStatusBarHeight(requireView().findViewById<Toolbar>(ViewIds.toolbar).context))
        // The two callbacks differ only in the isUp flag, which picks the transition direction in
        // navigateTo.
        requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).setCallback(object :
            m3.a.a.a.a.f {
            override fun a(item: IBreadcrumbItem, index: Int) {
                val breadcrumbItem = item as FileBreadcrumb
                navigateTo(breadcrumbItem.getData(), true)
            }

            override fun b(item: IBreadcrumbItem?, index: Int) {
                val breadcrumbItem = item as FileBreadcrumb
                navigateTo(breadcrumbItem.getData(), false)
            }
        })
        val firstFolder = BreadcrumbData.fromFile(rootFolder)
        val root = FileBreadcrumb(firstFolder)
        root.d(mutableListOf(firstFolder))
        root.R(firstFolder)
        requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).a(root)
    }


    override fun initData() {

        // Listen to folder selection changes
        selectedFolder?.e(this, x { folder ->
            updateBreadcrumb(folder)

        })

        MediaRepository.currentMedia.e(this, x { media ->
                val ivBackground = view?.findViewById<ImageView>(ViewIds.ivBackground) ?: return@x
                MediaThemeUtils.loadArtworkSafely(ivBackground, media)
            })
    }
    private fun updateBreadcrumb(folder: FileItem) {
        // Nothing changes until folderChildren holds a value.
        val (selectedFolder1, folderChildren1) = folderChildren?.d() ?: return

        // Only add a crumb if the folder is not the current one
        val currentBreadcrumb =  requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).currentItem
        // This prevents pushing a second crumb for the folder that is already current.
        if ((currentBreadcrumb as FileBreadcrumb).getData() != BreadcrumbData.fromFile(folder)) {
            val breadcrumbItem = FileBreadcrumb(
                BreadcrumbData.fromFile(selectedFolder1)
            )

            breadcrumbItem.d(folderChildren1.map { BreadcrumbData.fromFile(it) }.toList())
            breadcrumbItem.R(BreadcrumbData.fromFile(folder))
            requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).a(breadcrumbItem)
        }

        view?.findViewById<AppBarLayout>(ViewIds.appBar)?.c(true, true, true)
    }

    override fun readArguments(bundle: Bundle?) {
        // rootFolder is lateinit, and restoreState reads it. Reading it before this assignment
        // throws. A missing argument fails here instead of later.
        rootFolder = (t0.m0(this, "storage_folder") as FileItem?) ?: throw IllegalArgumentException("Storage folder is null")

        selectedFolder = w<FileItem>()
        folderChildren = w<Pair< FileItem, List<FileItem>>>()
    }

    override fun getLayoutId() = R.layout.fragment_storage

    override fun setupViews() {
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while more than the root crumb remains. With the root alone, the
        // base handler runs, so the root is never popped here.
        if (requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).items.size > 1) {
            requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).c(requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).d.d.size - 1)
            // After the pop, this navigates to whichever crumb is now current, using the upward
            // transition.
            navigateTo(( requireView().findViewById<BreadcrumbsView>(ViewIds.breadcrumbs).currentItem as FileBreadcrumb).getData(), true)
            return true
        }
        return super.onBackPressed()
    }

    /**
     * The companion fields and the cache are static, so they would keep this screen's items after
     * the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectedFolder = null
        folderChildren = null
        BreadcrumbCache.cache.clear()
    }

    /**
     * This calls the base handler directly and skips the crumb pop in onBackPressed. Toolbar
     * navigation therefore leaves the screen even when deeper crumbs exist.
     */
    override fun onNavigationClick() {
        super.onBackPressed()
    }


    /**
     * With isUp false the new screen enters from the right. With isUp true it enters from the
     * left.
     */
    private fun navigateTo(data: BreadcrumbData, isUp: Boolean) {
        val navController =
            childFragmentManager.H(R.id.navHostFragment)?.let { NavHostFragment.g(it) }

        navController?.let {

            // Find FileItem from breadcrumb data
            var targetItem: FileItem? = null

            // The first cache key or child whose url matches the crumb id wins. If nothing
            // matches, no navigation happens.
            for ((key, children) in BreadcrumbCache.cache) {
                if (key.url == data.getId()) {
                    targetItem = key
                    break
                }

                targetItem = children.find { it.url == data.getId() }
                if (targetItem != null) break
            }

            targetItem?.let { fileItem ->
                navController.e(
                    R.id.action_fileListing,
                    g0.f(
                        "current_folder" to fileItem
                    ),
                    if (!isUp)
                        v(
                            false,
                            R.id.fileListFragment,
                            true,
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                        ) else v(
                        false,
                        R.id.fileListFragment,
                        true,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right,
                        R.anim.enter_from_right,
                        R.anim.exit_to_left
                    )
                )

                view?.findViewById<AppBarLayout>(ViewIds.appBar)?.c(true, true, true)
            }
        }
    }
}
