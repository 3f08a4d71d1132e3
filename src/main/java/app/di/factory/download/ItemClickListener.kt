/*
 * Adapts a Kotlin function to the quick adapter's item-click listener, passing adapter, row view
 * and position straight through.
 */
package app.di.factory.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemClickListener(
    val callback: Function3<@ParameterName("adapter") BaseQuickAdapter<*, *>,
            @ParameterName("view") View,
            @ParameterName("position") Int, Unit>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(adapter, view, position)
    }
}
