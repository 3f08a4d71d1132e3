/*
 * Adapts a Kotlin function to the quick adapter's long-click listener; the function's Boolean is
 * returned as whether the long click was handled.
 */
package app.di.factory.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemLongClickListener(
    val callback: Function3<@ParameterName("adapter") BaseQuickAdapter<*, *>,
            @ParameterName("view") View,
            @ParameterName("position") Int, Boolean>
) : BaseQuickAdapter.OnItemLongClickListener {
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
        callback(adapter, view, position)
}
