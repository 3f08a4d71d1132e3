/*
 * Runnable that rebuilds the sheetBackground frame of a SheetView from the sheet's current
 * settings: it clears the frame's background, then either styles the frame itself or hosts the
 * sheet's backgroundView inside it. Each step looks the frame up again and skips the step when the
 * lookup gives null.
 */
package app.resources

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.code.app.sheetview.SheetView
import com.flowiemusic.tiles.mp3.player.magictiles.R

class SheetBackgroundUpdater(private val sheetView: SheetView) : Runnable {

    /**
     * Clearing first means each run starts from a bare frame; in the custom-view branch, old
     * children are removed before adding so repeated runs leave a single copy of the view.
     */
    override fun run() {
        (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)?.background = null

        // without a custom background view, use the rounded drawable with optional tint and alpha
        if (sheetView.backgroundView == null) {
            (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)?.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_inset)
            // The tint applies to the drawable set on the line above.
            sheetView.backgroundTint?.let {
                (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)
                    ?.background?.setTint(it.toInt())
            }
            // Alpha is kept on a 0 to 255 scale and mapped to the view's 0 to 1 range, so 128
            // gives about 0.50 and 255 gives 1.0.
            sheetView.backgroundAlpha?.let {
                (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)
                    ?.alpha = it.toInt() / 255.0f
            }

        } else {
            (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)?.setBackgroundColor(Color.TRANSPARENT)
            (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)?.removeAllViews()
            (sheetView.findCachedView(R.id.sheetBackground) as FrameLayout?)?.addView(sheetView.backgroundView as View)
        }
    }
}
