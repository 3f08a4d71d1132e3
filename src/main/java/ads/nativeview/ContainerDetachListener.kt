/*
 * On detach from the window, empties the container view, clears images in every cached holder and
 * hides the container; any exception is logged instead of thrown.
 */
package ads.nativeview

import android.view.View
import androidx.core.util.forEach
import app.logging.Timber

class ContainerDetachListener(val holder: AdContainer) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        //NOOP
    }

    override fun onViewDetachedFromWindow(v: View) {
        kotlin.runCatching {
            holder.run {
                containerView.removeAllViews()

                holders.forEach { _, t ->
                    t.clearImages()
                }
                setVisible(false)
            }
        }.onFailure {
            Timber.error(it)
        }
    }
}
