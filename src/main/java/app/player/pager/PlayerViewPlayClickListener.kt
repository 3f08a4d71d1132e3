/*
 * Click listener that hides the player view's progress overlay, passing true, whichever view was
 * clicked.
 */
package app.player.pager

import android.view.View
import com.code.app.view.main.player.PlayerView

class PlayerViewPlayClickListener(private val playerView: PlayerView) : View.OnClickListener {
    override fun onClick(p0: View) {
        playerView.hideProgressFromStatic(true)
    }
}
