package app.view.main.cloudviewer.clouddrive.breadcrumb

import app.model.PagedList
import app.model.Pageable
import com.code.domain.app.model.CloudFile

abstract class BreadcrumbChildrenCache {
    companion object {
        /**
         * Keyed by CloudFile, so lookups rely on CloudFile's equals and hashCode.
         */
        val childrenCache = HashMap<CloudFile, Pageable<CloudFile>>()

        // Caches a copy so later changes to the source list do not affect the cached page
        fun cacheChildren(parent: CloudFile, children: Pageable<CloudFile>) {
            val copy = PagedList<CloudFile>()
            // Only a PagedList is accepted; any other Pageable throws ClassCastException.
            val source = children as PagedList<CloudFile>
            copy.pageState = source.pageState
            copy.items = ArrayList(source.items)
            copy.cursor = source.cursor
            childrenCache[parent] = copy
        }
    }
}
