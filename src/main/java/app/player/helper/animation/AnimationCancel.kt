package app.player.helper.animation

import android.animation.Animator

/**
 * Wraps an Animator cancel callback; toString prints a short Cancel label.
 */
data class AnimationCancel<T>(val animation: Animator) : AnimationEvent<T>() {
    override fun toString(): String = "Cancel(animation=$animation)"
}
