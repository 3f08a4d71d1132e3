package app.factory.library.medialist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.functions.Function3

/**
 * Adapts a Kotlin lambda to OnItemClickListener, passing all three arguments through unchanged.
 */
class ItemLongClickListener(
    private val longClickAction: Function3<BaseQuickAdapter<*, *>, View, Int, Unit>
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(p0: BaseQuickAdapter<*, *>, p1: View, p2: Int) {
        longClickAction.invoke(p0, p1, p2)
    }
}
