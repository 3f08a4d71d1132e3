package ads

import android.view.View
import android.view.ViewTreeObserver
import java.util.concurrent.atomic.AtomicReference

/**
 * Waits for the current activity's window to gain focus, then removes itself (through the holder
 * that holds this listener) and shows the app-open ad once.
 */
class OneShotFocusListener(
    private val host: AppOpenAdHost,
    private val self: AtomicReference<*>
) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) return
        val listener = self.getAndSet(null) as? ViewTreeObserver.OnWindowFocusChangeListener ?: return
        host.currentActivity?.findViewById<View>(android.R.id.content)
            ?.viewTreeObserver?.removeOnWindowFocusChangeListener(listener)
        host.showAd()
    }
}
