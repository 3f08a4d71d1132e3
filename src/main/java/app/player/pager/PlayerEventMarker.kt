package app.player.pager

/**
 * Empty marker interface; ListenerMatcher compares instances of it with a player host.
 */
interface PlayerEventMarker
