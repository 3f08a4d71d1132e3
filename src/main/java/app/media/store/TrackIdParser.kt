/*
 * Parses a track's string id to Int; a non-numeric id throws NumberFormatException.
 */
package app.media.store

import app.library.model.MediaTrack

 object TrackIdParser : (MediaTrack) -> Int {
    override fun invoke(track: MediaTrack): Int = track.id.toInt()
}
