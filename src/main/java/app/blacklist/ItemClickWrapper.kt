package app.blacklist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Adapts a Kotlin lambda to OnItemChildClickListener and passes adapter, view and position through unchanged.
 */
internal class ItemClickWrapper(private val
                                handler: (BaseQuickAdapter<*, *>, View, Int) -> Unit)
    : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            handler(adapter, view, position)

}
