package app.di.factory.session

import android.content.Context
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaAlbum
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import unnamed.CallableEmitter

/**
 * Grouping runs inside the executor lambda, not in build itself.
 */
class AlbumsLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): h3.a.j.b.b<*> {
		val executor = {
			MediaThemeUtils.groupAlbums(mediaFiles)
		}
		return h3.a.j.b.b.b(CallableEmitter<List<MediaAlbum>>(0, executor), h3.a.j.b.a.LATEST)
	}
}
