package app.cast.player

import android.view.View
import e3.v.b.c.c2
import e3.v.b.c.l3.n
import e3.v.b.c.l3.u

open class PlayerViewHolder constructor(
    val playerView: u? = null,
    val controllerView: n? =null) {
    /**
     * Audio-only hides the player view and binds the player to the controller view; otherwise the
     * player view gets it.
     */
    open fun updateViews(audioOnly: Boolean, currentPlayer: c2) {
        if (!audioOnly) {
            playerView?.visibility = View.VISIBLE
            controllerView?.c()
            playerView?.setPlayer(currentPlayer)
        } else {
            playerView?.visibility = View.GONE
            controllerView?.h()
            controllerView?.setPlayer(currentPlayer)
        }
    }
}
