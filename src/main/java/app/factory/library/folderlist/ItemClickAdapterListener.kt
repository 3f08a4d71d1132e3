package app.factory.library.folderlist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Bridges a lambda to the adapter's child-click interface, forwarding arguments unchanged.
 */
class ItemClickAdapterListener(private val onClick: ((adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit)) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) = onClick(adapter, view, position)
}
