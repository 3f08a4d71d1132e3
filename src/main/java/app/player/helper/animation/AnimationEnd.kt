package app.player.helper.animation

import android.animation.Animator

/**
 * Wraps an Animator end callback; toString prints a short End label.
 */
data class AnimationEnd<T>(val animation: Animator) : AnimationEvent<T>() {
    override fun toString(): String = "End(animation=$animation)"
}
