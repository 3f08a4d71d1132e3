/*
 * Predicate that is true for a candidate equal to the wrapped marker.
 */
package app.cast.player

internal class MediaListenerMatcher(private val listener: PlayerMarker) : (PlayerMarker) -> Boolean {
    override fun invoke(candidate: PlayerMarker) = candidate == listener
}
