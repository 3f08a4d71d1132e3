package app.factory.library.cloud

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import e3.k.a.c.a.f

/**
 * Forwards the adapter's child-click callback to the owning fragment's onMediaOptionsClick.
 */
class ItemClickRouter(
    private val owner: CloudListFragment
) : f {
    override fun a(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        owner.onMediaOptionsClick(adapter, view, position)
    }
}
