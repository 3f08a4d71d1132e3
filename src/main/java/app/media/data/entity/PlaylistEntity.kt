package app.media.data.entity

/**
 * Stored playlist (table "PlaylistEntity").
 */
typealias PlaylistEntity = app.library.model.MediaPlaylist2
