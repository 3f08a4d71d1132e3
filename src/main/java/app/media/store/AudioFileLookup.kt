/*
 * Looks up one audio file by its path in the external audio media store and builds a track from
 * the first matching row. If no row is found, it reads the file's own metadata instead and marks
 * the track as not supported by the media store. Each call creates one metadata retriever and
 * releases it when done.
 */
package app.media.store

import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import app.library.model.MediaTrack

/**
 * Retrieves the details of a media file from the media store, falling back to the file's metadata
 */
internal class AudioFileLookup(
    private val mediaStoreService: MediaStoreService,
    private val filePath: String
) : () -> MediaTrack {

    override fun invoke(): MediaTrack {

        val cols = mediaStoreService.getMediaColumns()
        // The path is bound as a selection argument to the DATA column rather than spliced into
        // the SQL.
        val whereArgs = "${MediaStore.Audio.Media.DATA}=?"
        val retriever = MediaMetadataRetriever()

        try {
            mediaStoreService.context.contentResolver
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, whereArgs, arrayOf(filePath), null)
                .use {cursor ->
                    return if ( cursor != null && ! cursor.isAfterLast() ) {
                        // Get the only result
                        cursor.moveToFirst()
                        mediaStoreService.readTrackFromCursor(null, cursor, ColumnIndexCache(),
                                                               retriever, false, null)
                    }
                    else mediaStoreService.readTrackMetadata(filePath, retriever)
                            .also { it.setMediaStoreSupported(false) }
                }
        }
        finally {
            // This runs in finally, so the retriever is freed on both branches and when the query
            // throws.
            retriever.release()
        }
    }
}
