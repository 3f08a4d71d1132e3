package app.cast.player

/**
 * Holds only the session reference; it stores or manages nothing else.
 */
class ServiceHolder(
        val session: PlaybackController)
