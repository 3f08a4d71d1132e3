/*
 * On every layout change of the watched view, checks whether the RecyclerView's adapter still
 * equals scroller.o. If it does not, the new adapter is passed to FastScrollerView.b, so an
 * adapter swap is picked up at the next layout.
 */
package app.ui.scroller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.reddit.indicatorfastscroll.FastScrollerView

class LayoutChangeListener(
    @JvmField val scroller: FastScrollerView,
    @JvmField val recyclerView: RecyclerView,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft:
        Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // An unchanged adapter causes no call, but a null adapter that differs from o still does.
        if (recyclerView.adapter != scroller.o) {
            FastScrollerView.b(scroller, recyclerView.adapter)
        }
    }
}
