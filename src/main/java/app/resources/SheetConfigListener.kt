/*
 * Passes each non-null new configuration to SheetView.relayout so the sheet lays itself out again;
 * low-memory notices do nothing.
 */
package app.resources

import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.code.app.sheetview.SheetView

class SheetConfigListener(private val sheetView: SheetView) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig?.let {
            sheetView.relayout(it)
        }
    }

    override fun onLowMemory() {}
}
