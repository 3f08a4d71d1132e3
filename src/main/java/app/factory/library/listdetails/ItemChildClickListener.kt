/*
 * Implements OnItemClickListener and forwards each onItemClick call, with all three arguments
 * unchanged, to the given callback.
 */
package app.factory.library.listdetails

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemChildClickListener(private val callback: (BaseQuickAdapter<Any, BaseViewHolder>, View, Int) -> Unit) :
        BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) =
            callback(adapter, view, position)
}
