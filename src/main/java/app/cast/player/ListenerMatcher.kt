/*
 * Predicate that is true for a candidate equal to the wrapped listener.
 */
package app.cast.player

internal class ListenerMatcher(private val listener: PlayerListener) : (PlayerListener) -> Boolean {
    override fun invoke(candidate: PlayerListener) = candidate == listener
}
