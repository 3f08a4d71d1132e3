package app.player.pager

/**
 * Predicate that is true only for a listener equal to the given player host.
 */
class ListenerMatcher(private val playerHost: PlayerHost) : (PlayerEventMarker) -> Boolean {

    override fun invoke(listener: PlayerEventMarker): Boolean {
        return listener == playerHost
    }
}
