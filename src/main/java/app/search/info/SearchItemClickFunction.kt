/*
 * Item-click handler for search results. It looks up the clicked position in the fragment's
 * adapter, reports a non-null result to the fragment's listener, and then dismisses the dialog.
 */
package app.search.info

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.code.domain.app.model.SearchResult

class SearchItemClickFunction(private val fragment: SearchFragment) : (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    override fun invoke(p1: BaseQuickAdapter<*, *>, p2: View, position: Int) {
        val result = fragment.adapter.getItem(position) as SearchResult?
        if (result != null) {
            fragment.resultListener?.onSearchResult(result)
            // Dismissed only after the result is reported; a null item leaves the dialog open.
            fragment.dismiss()
        }
    }
}
