package com.code.app.view.main.media.task

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import app.di.factory.session.PathFlowSource
import app.di.factory.session.ResolveUrisAction
import app.logging.Timber
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The media info of audio shared to or viewed with the app: each URI's file path (the URI itself
 * when it has none) with the title, artist, album and duration its metadata holds. The list keeps
 * the URIs' order; a URI that can't be read still gives an entry named after its file.
 */
class ReceivedMediaTask(private val uris: List<Uri>) : UseCase<Context> {

    override fun build(repo: Context): Flowable<List<MediaData>> = Flowable.fromCallable {
        uris.map { read(repo, it) }
    }

    private fun read(context: Context, uri: Uri): MediaData {
        val path = ResolveUrisAction(PathFlowSource(listOf(uri)), context).invoke().firstOrNull()
        val media = MediaData(displayName(context, uri, path), path ?: uri.toString())
        val retriever = MediaMetadataRetriever()
        try {
            if (path != null) retriever.setDataSource(path) else retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)?.let { media.title = it }
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)?.let { media.artistOriginalName = it }
            media.album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
            media.songDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (error: Throwable) {
            Timber.error(error)
        } finally {
            retriever.release()
        }
        return media
    }

    private fun displayName(context: Context, uri: Uri, path: String?): String {
        if (path != null) return path.substringAfterLast('/')
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0)?.let { return it }
            }
        } catch (error: Throwable) {
            Timber.error(error)
        }
        return uri.lastPathSegment ?: uri.toString()
    }
}
