/*
 * Turns three lists (cached tracks, albums, artists) into the device's current track list, read
 * from MediaStore. It first loads genre names and the audio-to-genre links as best-effort maps,
 * then walks music and ringtone rows newest first. An unchanged cached track is kept as it is. Any
 * other row is read through the repository, given artist names and a fallback genre, and linked to
 * its cached copy and album. A failing row or query is logged and skipped, and the list gathered
 * so far is returned cast to R.
 */
package h3.a.j.f.b

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.ArrayMap
import android.util.SparseIntArray
import app.library.model.AlbumItem
import app.library.model.ArtistItem
import app.library.model.MediaTrack
import app.media.store.ColumnIndexCache
import app.media.store.SaveOptions
import app.util.toLinkedMap
import app.util.toSparseArray
import io.reactivex.rxjava3.functions.Function
import java.util.LinkedList
import java.util.Locale
import app.logging.Timber

class b<T1, T2, T3, R : Any>(val b: SaveOptions<T1, T2, T3, R>) : Function<Array<Any?>, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(objects: Array<Any?>): R {
        // The input must hold exactly three lists, in the order tracks, albums, artists; any other
        // size throws before any query runs.
        if (objects.size != 3) {
            throw IllegalArgumentException("Array of size 3 expected but got " + objects.size)
        }
        val options = this.b
        val tracks = objects[0] as List<MediaTrack>
        val albums = objects[1] as List<AlbumItem>
        val artists = objects[2] as List<ArtistItem>
        val loader = options.repository
        // With fastCache, artist names are not split, and a cached track with zero duration can
        // still be reused.
        val fastCache = options.replaceExisting
        // With forceUpdate, every row is read again even when its cached copy matches.
        val forceUpdate = options.scanFiles
        val startTime = System.currentTimeMillis()
        val projection = loader.projection()
        // On API 29 and later, rows that are still pending are left out; both forms keep only
        // music or ringtone rows.
        val selection = if (Build.VERSION.SDK_INT >= 29)
            "(is_music != 0 OR is_ringtone != 0)" + " AND is_pending == 0"
        else
            "(is_music != 0 OR is_ringtone != 0)"
        val cachedTracks = toSparseArray(tracks) { it.id.toInt() }
        val albumsById = toLinkedMap(albums) { it.id.toString() }
        // Keys are lowercased with Locale.US, so case differences don't block a lookup and the
        // default locale has no effect.
        val artistsByName = toLinkedMap(artists) { it.artistId.lowercase(Locale.US) }
        val columns = ColumnIndexCache()

        // Genre id -> genre name
        val genreNames = ArrayMap<Int, String>()
        // A failed genre query is only logged, so tracks just lose the genre fallback.
        try {
            loader.context.contentResolver.query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                arrayOf("_id", "name"), null, null, null
            )?.use { cursor ->
                cursor.moveToFirst()
                // On an empty cursor isAfterLast is already true, so the unchecked moveToFirst
                // does no harm.
                while (!cursor.isAfterLast) {
                    genreNames[cursor.getInt(0)] = cursor.getString(1)
                    cursor.moveToNext()
                }
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }

        // Audio id -> genre id
        val trackGenres = SparseIntArray()
        try {
            loader.context.contentResolver.query(
                Uri.parse("content://media/external/audio/genres/all/members"),
                arrayOf("audio_id", "genre_id"), null, null, null
            )?.use { cursor ->
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // A track listed under several genres keeps only the last genre_id the cursor
                    // returns, because put overwrites.
                    trackGenres.put(cursor.getInt(0), cursor.getInt(1))
                    cursor.moveToNext()
                }
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }

        val result = LinkedList<MediaTrack>()
        // One retriever serves every readTrack call and is released in the finally block, even
        // when the query throws.
        val retriever = MediaMetadataRetriever()
        try {
            try {
                loader.context.contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "date_added DESC"
                )?.use { cursor ->
                    if (cursor.count > 0 && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            try {
                                val id = cursor.getInt(columns.getIndex(cursor, "_id"))
                                // date_modified is in seconds and is scaled to milliseconds to
                                // match cached.dateModified, e.g. 1000 becomes 1000000.
                                val dateModified = cursor.getLong(columns.getIndex(cursor, "date_modified")) * 1000
                                val cached = cachedTracks.get(id)
                                // An unchanged cached track is reused unless an update is forced
                                if (cached != null && cached.dateModified == dateModified && cached.bitrate != -1 &&
                                    (cached.duration != 0L || fastCache) && !forceUpdate
                                ) {
                                    // Reuse also needs a bitrate other than -1 and, unless
                                    // fastCache is set, a nonzero duration; a cached track with
                                    // duration 0 is read again on a full pass.
                                    result.add(cached)
                                } else {
                                    val track = loader.readTrack(id, cursor, columns, retriever, fastCache, dateModified)
                                    // A track whose path comes back empty is dropped from the
                                    // result.
                                    if (track.path.isNotEmpty()) {
                                        val artistNames = ArrayList<String>()
                                        if (!fastCache) {
                                            val artistField = track.artist
                                            if (artistField != null) {
                                                // Each comma-separated part is trimmed and looked up
                                                // case-insensitively; a match gives that artist's
                                                // artistName, otherwise the trimmed part is kept, so
                                                // "x, Y" yields two names.
                                                val parts = artistField.split(",")
                                                if (parts.isNotEmpty()) {
                                                    for (part in parts) {
                                                        val artist = artistsByName[part.trim().lowercase(Locale.US)]
                                                        if (artist != null) {
                                                            artistNames.add(artist.artistName)
                                                        } else {
                                                            artistNames.add(part.trim())
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (track.genres.isNullOrEmpty()) {
                                            // SparseIntArray.get returns 0 for an id with no
                                            // entry, so genre id 0 is looked up; when no name is
                                            // found, genres stay as read.
                                            val genreName = genreNames[trackGenres.get(id)]
                                            if (genreName != null) {
                                                track.genres = loader.parseGenres(genreName)
                                            }
                                        }
                                        // cached may be null for a new id, and the album is null
                                        // when its albumId string is not in the map.
                                        loader.applyRelations(cached, albumsById[track.albumId.toString()], artistNames, track)
                                        result.add(track)
                                    }
                                }
                            } catch (e: Throwable) {
                                // A failing row is logged and skipped; moveToNext sits outside
                                // this try, so one bad row cannot stall the loop.
                                Timber.error(e)
                            }
                            cursor.moveToNext()
                        }
                    }
                }
            } catch (e: Throwable) {
                // A failed query is logged, and the tracks added before the failure are still
                // returned.
                Timber.error(e)
            }
        } finally {
            try {
                retriever.release()
            } catch (e: Throwable) {
                Timber.debug(e)
            }
        }
        // Logs the elapsed milliseconds together with both flags on every call.
        Timber.error(
            "Media list media store (with fast cache: " + fastCache + ", force update: " + forceUpdate +
                    ") load time " + (System.currentTimeMillis() - startTime)
        )
        // The LinkedList is returned through an unchecked cast, so the caller's R must accept a
        // list of MediaTrack.
        return result as R
    }
}
