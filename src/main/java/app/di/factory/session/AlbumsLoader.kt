/*
 * Groups the given media into albums via MediaThemeUtils.groupAlbums, inside a lambda wrapped by
 * CallableEmitter, and emits the result through a Flowable with LATEST backpressure; the Context
 * passed to build is not used.
 */
package app.di.factory.session

import android.content.Context
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import unnamed.CallableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class AlbumsLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): Flowable<*> {
		val executor = {
			MediaThemeUtils.groupAlbums(mediaFiles)
		}
		return Flowable.create(CallableEmitter<List<MediaAlbum>>(0, executor), BackpressureStrategy.LATEST)
	}
}
