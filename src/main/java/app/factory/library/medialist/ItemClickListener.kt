package app.factory.library.medialist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.functions.Function3

/**
 * Adapts a Kotlin lambda to OnItemChildClickListener, passing all three arguments through unchanged.
 */
class ItemClickListener(
    private val clickAction: Function3<BaseQuickAdapter<*, *>, View, Int, Unit>
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(p0: BaseQuickAdapter<*, *>, p1: View, p2: Int) {
        clickAction.invoke(p0, p1, p2)
    }
}
