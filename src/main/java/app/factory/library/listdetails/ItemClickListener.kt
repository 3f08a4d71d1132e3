package app.factory.library.listdetails

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Forwards each onItemChildClick call, with all three arguments, to callback.
 */
class ItemClickListener(private val callback: (BaseQuickAdapter<*, *>, View, Int) -> Unit) :
        BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            callback(adapter, view, position)
}
