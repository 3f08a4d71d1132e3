/*
 * Glide data fetcher that reads the picture embedded in an audio file's metadata through
 * MediaMetadataRetriever and serves it as an in-memory byte stream marked as local data. Covers
 * flagged as having no artwork return null data without opening the file. Once a retriever is
 * created, the finally block releases it, and the last stream is kept so cleanup or cancel can
 * close it.
 */
package app.cover.audio

import android.media.MediaMetadataRetriever
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.code.domain.app.model.AudioEmbeddedCover
import java.io.ByteArrayInputStream
import java.io.InputStream
import app.logging.Timber

class AudioEmbeddedCoverFetcher(private val cover: AudioEmbeddedCover) : DataFetcher<InputStream> {
	
	private var stream : InputStream? = null
	
	override fun loadData(priority : Priority, callback : DataFetcher.DataCallback<in InputStream>) {
		if (!cover.containsArtwork) {
			return callback.onDataReady(null)
		}
		
		val extractor = MediaMetadataRetriever()
		try {
			extractor.setDataSource(cover.url)
			val data = extractor.embeddedPicture
			if (data != null) {
				// A stream left from an earlier load on this fetcher is closed before being
				// replaced.
				if (stream != null) {
					cleanup()
				}
				stream = ByteArrayInputStream(data)
				callback.onDataReady(stream)
			} else {
				// A file without an embedded picture yields null data, not a failure.
				callback.onDataReady(null)
			}
		} catch (e : Throwable) {
			cleanup()
			// Reporting is guarded so a throw from onLoadFailed is only logged at debug level.
			try {
				callback.onLoadFailed(Exception(e))
			} catch (e2 : Throwable) {
				Timber.debug(e2)
			}
		} finally {
			extractor.release()
		}
	}
	
	override fun cleanup() {
		try {
			stream?.close()
			stream = null
		} catch (e : Throwable) {
			Timber.error(e)
		}
	}
	
	override fun cancel() {
		cleanup()
	}
	
	override fun getDataClass() : Class<InputStream> {
		return InputStream::class.java
	}
	
	override fun getDataSource() : DataSource {
		return DataSource.LOCAL
	}
}
