/*
 * Animates the time bar in a player page. When the animation starts, the bar collapses to zero
 * width and the progress button shows the player's current position, but only if this page is the
 * repository's current index; any other page shows a formatted zero. The progress drawable is then
 * reset and the progress container is shown. On each frame after that, the bar's width is set from
 * the animated Int value.
 */
package app.player.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.factory.core.MediaRepository
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.util.TimeFormat
import com.code.app.view.main.player.PlayerView
import com.google.android.exoplayer2.ui.DefaultTimeBar

internal class PlayerProgressAnimator(
    private val playerView: PlayerView,
    totalTime: Int
) : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationStart(p0: Animator?) {
        // Zeroing the width first makes the bar grow from nothing, and requestLayout applies the
        // changed params.
        playerView.findViewById<DefaultTimeBar>(ViewIds.timeBar).layoutParams.width = 0
        playerView.findViewById<DefaultTimeBar>(ViewIds.timeBar).requestLayout()

        playerView.findViewById<Button>(ViewIds.btnProgress)?.text =
            if (playerView.position == MediaRepository.instance.getCurrentIndex()) {
                TimeFormat.formatDuration(MediaRepository.instance.getPlayer().currentPosition)
            } else {
                TimeFormat.formatDuration(0)
            }
        playerView.updateProgressDrawable(false)
        playerView.findViewById<LinearLayout>(ViewIds.progressContainer).isVisible = true
    }

    /**
     * The end, cancel and repeat events leave the bar as the last update set it.
     */
    override fun onAnimationEnd(p0: Animator?) {
    }

    override fun onAnimationCancel(p0: Animator?) {
    }

    override fun onAnimationRepeat(p0: Animator?) {
    }

    /**
     * As an update listener (kind 0 collapses, 1 expands) it sizes the time bar to the animated
     * width.
     */
    constructor(kind: Int, width: Int, playerView: PlayerView) : this(playerView, width)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Returns quietly if this view has no time bar.
        val timeBar = playerView.findViewById<DefaultTimeBar>(ViewIds.timeBar) ?: return
        // The animator must produce Int values, because any other type fails this cast.
        timeBar.layoutParams.width = animation.animatedValue as Int
        timeBar.requestLayout()
    }
}
