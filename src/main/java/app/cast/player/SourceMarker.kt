package app.cast.player

/**
 * Declares no members; PlaybackController is returned under this type by CacheDirectoryInit.
 */
interface SourceMarker
