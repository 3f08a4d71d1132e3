package app.player.pager

import android.view.View
import com.code.app.view.main.player.PlayerView

/**
 * Click listener that toggles the player view's progress container, whichever view was clicked.
 */
class PlayerViewActionClickListener(private val playerView: PlayerView) : View.OnClickListener {
    override fun onClick(p0: View) {
        playerView.toggleProgressContainer()
    }
}
