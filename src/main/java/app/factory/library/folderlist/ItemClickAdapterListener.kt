package app.factory.library.folderlist

import android.view.View
import e3.k.a.c.a.BaseQuickAdapter
import e3.k.a.c.a.f

/**
 * Bridges a lambda to the adapter's item-click interface f, forwarding arguments unchanged.
 */
class ItemClickAdapterListener(private val onClick: ((adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit)) : f {
    override fun a(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) = onClick(adapter, view, position)
}
