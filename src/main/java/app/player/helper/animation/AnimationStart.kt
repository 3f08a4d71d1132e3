package app.player.helper.animation

import android.animation.Animator

/**
 * Wraps an Animator start callback; toString prints a short Start label.
 */
data class AnimationStart<T>(val animation: Animator) : AnimationEvent<T>() {
    override fun toString(): String = "Start(animation=$animation)"
}
