/*
 * Loads seven playlist sources built by SmartPlaylistFactory and PlaylistLoader, each on its own
 * io-scheduled Flowable, and zips them into one emission. The loader passes itself to every
 * factory and to PlaylistsZipper. The zipper receives the seven results in argument order and
 * sorts them by the titles that PlaylistsFragment.loadPlaylistList returns.
 */
package app.di.factory.session

import android.content.Context
import android.content.res.Resources
import com.code.domain.app.model.MediaArtist
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import core.usecase.UseCase
import java.util.Objects
import unnamed.CallableEmitter
import unnamed.PlaylistLoader
import unnamed.SmartPlaylistFactory
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The constructor values are exposed as plain Java fields; this object is handed to each factory
 * and to the zipper.
 */
class LibraryLoader(
	@JvmField
	val mediaData: List<MediaData>,
	@JvmField
	val artists: List<MediaArtist>?,
	@JvmField
	val resources: Resources
) : UseCase<Context> {
	override fun build(repo: Context): Flowable<*> {
		// Any exception while assembling the sources is returned as Flowable.error, so the caller
		// sees the failure through the stream rather than as a thrown exception.
		return try {
			// All seven sources use the same backpressure strategy and the same .subscribeOn(...) call.
			val backPressureStrategy = BackpressureStrategy.LATEST
			// Each source gets its own subscribeOn(Schedulers.io()), so the seven loads can run in
			// parallel instead of one after another.
			val smartPlaylistLoader: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, SmartPlaylistFactory(3, this)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val playlistsLoader: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, PlaylistLoader(0, this, repo)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val addedPlaylistLoader: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, SmartPlaylistFactory(2, this)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val recentlyPlayedLoader: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, SmartPlaylistFactory(1, this)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val mostPlayedLoader: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, SmartPlaylistFactory(0, this)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val cloudPlayLists: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, PlaylistLoader(2, this, repo)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			val queue: Flowable<*> =
				Flowable.create(CallableEmitter<Any?>(0, PlaylistLoader(1, this, repo)), backPressureStrategy)
					.subscribeOn(Schedulers.io())
			// The zipper sorts the seven rows by each name's index in the saved title list; a row
			// whose name is not in that list gets index -1 and sorts first.
			val zipper = PlaylistsZipper<Any?, Any?, Any?, Any?, Any?, Any?, Any?, List<MediaPlaylist>>(this, repo)
			// A null source would throw here, and the catch below turns that into Flowable.error.
			Objects.requireNonNull(smartPlaylistLoader, "source1 is null")
			Objects.requireNonNull(playlistsLoader, "source2 is null")
			Objects.requireNonNull(addedPlaylistLoader, "source3 is null")
			Objects.requireNonNull(recentlyPlayedLoader, "source4 is null")
			Objects.requireNonNull(mostPlayedLoader, "source5 is null")
			Objects.requireNonNull(cloudPlayLists, "source6 is null")
			Objects.requireNonNull(queue, "source7 is null")
			// The zip below waits for one item from every source before calling the zipper. It
			// emits as many results as the shortest source gives, and with delayError false it
			// ends on the first error from any source.
			Objects.requireNonNull(zipper, "zipper is null")
			// zip the seven playlist sources into one result
			Flowable.zipArray(
				Functions.toFunction(zipper),
				false,
				Flowable.bufferSize(),
				smartPlaylistLoader,
				playlistsLoader,
				addedPlaylistLoader,
				recentlyPlayedLoader,
				mostPlayedLoader,
				cloudPlayLists,
				queue
			)
		} catch (th: Throwable) {
			// The error reaches the subscriber on subscription, not at build time.
			Flowable.error<Any>(th)
		}
	}
}
