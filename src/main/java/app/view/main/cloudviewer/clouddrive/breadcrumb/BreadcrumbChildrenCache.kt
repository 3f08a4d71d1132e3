package app.view.main.cloudviewer.clouddrive.breadcrumb

import app.model.PagedList
import app.model.Pageable
import com.code.domain.app.model.CloudFile

abstract class BreadcrumbChildrenCache {
    companion object {
        /**
         * Keyed by CloudFile, so lookups rely on CloudFile's equals and hashCode.
         */
        val childrenCache = HashMap<CloudFile, PagedList<CloudFile>>()

        /** Same as childrenCache. */
        val children: HashMap<CloudFile, PagedList<CloudFile>>
            get() = childrenCache

        // Caches a copy so later changes to the source list do not affect the cached page
        fun cacheChildren(parent: CloudFile, children: Pageable<*>) {
            val copy = PagedList<CloudFile>()
            // Only a PagedList is accepted; any other Pageable throws ClassCastException.
            val source = children as PagedList<CloudFile>
            copy.pageSize = source.pageSize
            copy.items = ArrayList(source.items)
            copy.nextKey = source.nextKey
            childrenCache[parent] = copy
        }
    }
}
