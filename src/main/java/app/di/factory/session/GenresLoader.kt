package app.di.factory.session

import android.content.Context
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaGenre
import core.usecase.UseCase
import unnamed.CallableEmitter

class GenresLoader(val mediaFiles: List<MediaData>) : UseCase<Context> {
	override fun build(repo: Context): h3.a.j.b.b<*> {
		val executor = {
			MediaThemeUtils.groupGenres(
				repo,
				mediaFiles
			)
		}
		// The repo context is passed through to groupGenres.
		return h3.a.j.b.b.b(CallableEmitter<List<MediaGenre>>(0, executor), h3.a.j.b.a.LATEST)
	}
}
