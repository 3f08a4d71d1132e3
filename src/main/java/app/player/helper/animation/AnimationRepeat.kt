package app.player.helper.animation

import android.animation.Animator

/**
 * Wraps an Animator repeat callback; toString prints a short Repeat label.
 */
data class AnimationRepeat<T>(val animation: Animator) : AnimationEvent<T>() {
    override fun toString(): String = "Repeat(animation=$animation)"
}
