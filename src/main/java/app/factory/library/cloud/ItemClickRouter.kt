/*
 * Passes child-view clicks from the list adapter straight to the fragment's onMediaOptionsClick,
 * with the same adapter, view and position, so the fragment decides what happens.
 */
package app.factory.library.cloud

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemClickRouter(
    private val owner: CloudListFragment
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        owner.onMediaOptionsClick(adapter, view, position)
    }
}
