package com.code.app.view.main

import android.animation.Animator
import android.view.View
import app.cast.player.PlaybackController
import app.factory.core.MediaRepository
import com.code.app.view.main.player.MiniPlayerView

/**
 * Ends the mini player's hide animation (the player page is shown): the view goes away and stops
 * following playback until it is shown again (see MiniPlayerAnimatorListener).
 */
class MiniPlayerHideListener(private val view: MiniPlayerView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        (MediaRepository.getPlaybackController() as PlaybackController).removePlaybackListener(view.playbackListener)
        view.isAttached = false
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
