/*
 * Holds an optional full player view and an optional controls-only view and switches between them.
 * For video it shows the PlayerView and binds the player to it. For audio only it hides that view
 * and shows the controller, bound to the same player.
 */
package app.cast.player

import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView

open class PlayerViewHolder constructor(
    val playerView: PlayerView? = null,
    val controllerView: PlayerControlView? =null) {
    open fun updateViews(audioOnly: Boolean, currentPlayer: Player) {
        if (!audioOnly) {
            playerView?.visibility = View.VISIBLE
            controllerView?.hide()
            playerView?.setPlayer(currentPlayer)
        } else {
            playerView?.visibility = View.GONE
            controllerView?.show()
            controllerView?.setPlayer(currentPlayer)
        }
    }
}
