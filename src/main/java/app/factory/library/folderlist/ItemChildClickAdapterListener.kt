package app.factory.library.folderlist

import android.view.View
import e3.k.a.c.a.BaseQuickAdapter
import e3.k.a.c.a.g

/**
 * Bridges a lambda to the adapter's child-click interface g, forwarding arguments unchanged.
 */
class ItemChildClickAdapterListener(private val onChildClick: ((adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit)) : g {
    override fun a(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) = onChildClick(adapter, view, position)
}
