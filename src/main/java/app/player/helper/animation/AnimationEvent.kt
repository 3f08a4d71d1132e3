package app.player.helper.animation

/**
 * Lightweight representation of [Animator] callbacks.
 */
sealed class AnimationEvent<out T>
