package app.di.factory.session

import android.content.Context
import com.code.domain.app.model.MediaData
import app.drive.files.MediaRepository
import core.usecase.UseCase
import unnamed.CallableEmitter

class ArtworkPaletteFlowSource(context: Context, val mediaList: List<MediaData>, val size: Int) : UseCase {
    /**
     * Holds the application context, so a long artwork load keeps no shorter-lived context alive.
     */
    val appContext: Context = context.applicationContext

    override fun build(repo: Any): h3.a.j.b.b<Any> {
        // repo must be a MediaRepository, or the cast throws.
        val repository = repo as MediaRepository
        return h3.a.j.b.b.b(CallableEmitter(0, ArtworkPaletteExtractor(this)), h3.a.j.b.a.LATEST)
                .d(RepositoryMapper<List<MediaData>, Any>(repository))
    }
}
