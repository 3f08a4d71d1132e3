package app.factory.library.folderlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Bridges a lambda to the adapter's item-click interface, forwarding arguments unchanged.
 */
class ItemChildClickAdapterListener(private val onChildClick: ((adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit)) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) = onChildClick(adapter, view, position)
}
