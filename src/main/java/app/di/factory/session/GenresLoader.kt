/*
 * Groups the given media into genres via MediaThemeUtils.groupGenres, which receives the Context
 * passed to build, and emits the result through a Flowable with LATEST backpressure.
 */
package app.di.factory.session

import android.content.Context
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import core.usecase.UseCase
import unnamed.CallableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class GenresLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): Flowable<*> {
		val executor = {
			MediaThemeUtils.groupGenres(
				repo,
				mediaFiles
			)
		}
		return Flowable.create(CallableEmitter<List<MediaGenre>>(0, executor), BackpressureStrategy.LATEST)
	}
}
