/*
 * Adapts a Kotlin function to the quick adapter's child-click listener, passing the adapter, the
 * clicked child view and its position straight through.
 */
package app.di.factory.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemChildClickListener(
    val callback: Function3<@ParameterName("adapter") BaseQuickAdapter<*, *>,
            @ParameterName("view") View,
            @ParameterName("position") Int, Unit>
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
