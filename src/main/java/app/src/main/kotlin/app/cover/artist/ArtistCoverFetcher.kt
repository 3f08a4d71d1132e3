/*
 * Glide data fetcher that turns an ArtistCover into an image stream. It builds an ArtistInteractor
 * from the application's dependency component and asks it, on the io scheduler, for the artist's
 * artwork URL. It then opens that URL and hands the stream to Glide's callback. The interactor and
 * the opened stream are kept in fields so cleanup, which cancel also calls, can destroy the one
 * and close the other.
 */
package app.cover.artist

import android.content.Context
import android.provider.MediaStore
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.code.app.MainApplication
import app.artist.ArtistDataSource
import app.artist.ArtistInteractor
import app.di.members.AppComponent2 as AppComponent
import com.code.domain.app.model.ArtistCover
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.net.URL
import java.io.InputStream
import java.util.Locale
import app.logging.Timber

class ArtistCoverFetcher(private val context: Context, private val cover: ArtistCover) : DataFetcher<InputStream> {
	
	private var loader : ArtistInteractor? = null
	
	private var stream : InputStream? = null
	
	override fun loadData(priority : Priority, callback : DataFetcher.DataCallback<in InputStream>) {
		try {
			val mainApp = this.context as? MainApplication
			// The lookup only runs when the context is the MainApplication itself and the
			// lowercased name differs from MediaStore's unknown-artist placeholder; otherwise
			// Glide gets null data, meaning no image, rather than a failure.
			if (mainApp != null && cover.name.lowercase(Locale.US) != MediaStore.UNKNOWN_STRING) {
				val appComponent = mainApp.appComponent as AppComponent
				this.loader = ArtistInteractor(
					appComponent.threadExecutor.get(),
					appComponent.postExecutionThread.get(),
					appComponent.artworkDataHolderProvider.get()
				)
				
				this.loader?.executeWithCallback(ArtistDataSource(cover.name), Schedulers.io(), { artwork: String?, _: Throwable? ->
					try {
						if (artwork != null) {
							// artwork is the picture's URL; the stream is the picture itself.
							stream = URL(artwork).openStream()
						}
						// When no artwork URL comes back, stream keeps its current value, so a
						// fresh fetcher reports null data.
						callback.onDataReady(stream)
					} catch (e : Throwable) {
						Timber.error(e)
						callback.onLoadFailed(Exception(e))
					}
				})
			} else {
				callback.onDataReady(null)
			}
		} catch (e : Throwable) {
			// A setup failure releases the loader and stream before reporting; a throw from
			// onLoadFailed itself is only logged at debug level.
			cleanup()
			try {
				callback.onLoadFailed(Exception(e))
			} catch (e2 : Throwable) {
				Timber.debug(e2)
			}
		}
	}
	
	override fun cleanup() {
		try {
			loader?.destroy()
			stream?.close()
			stream = null
			loader = null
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
		return DataSource.REMOTE
	}
}
