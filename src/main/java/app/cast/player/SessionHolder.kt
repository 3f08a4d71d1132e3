/*
 * Holds a reference to a PlaybackController and nothing else.
 */
package app.cast.player

class SessionHolder(
        val session: PlaybackController
)
