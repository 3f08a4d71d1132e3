/*
 * Holds one batch of media items, the artwork size and the application context, and turns them
 * into a Flowable. The Flowable runs ArtworkPaletteExtractor, then hands the updated list to
 * MediaRepository.updateMediaData through RepositoryMapper.
 */
package app.di.factory.session

import android.content.Context
import com.code.domain.app.model.MediaData
import app.drive.files.MediaRepository
import core.usecase.UseCase
import unnamed.CallableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

class ArtworkPaletteFlowSource(context: Context, val mediaList: List<MediaData>, val size: Int) : UseCase<MediaRepository> {
    /**
     * Glide.with receives this application context, so the loads are tied to the application
     * rather than to a shorter-lived component.
     */
    val appContext: Context = context.applicationContext

    override fun build(repo: MediaRepository): Flowable<Any> {
        val repository = repo as MediaRepository
        // LATEST keeps only the newest emitted value when the downstream is slow. flatMap replaces
        // the emitted list with the repository's update stream.
        return Flowable.create(CallableEmitter<List<MediaData>>(0, ArtworkPaletteExtractor(this)), BackpressureStrategy.LATEST)
                .flatMap(RepositoryMapper<List<MediaData>, Any>(repository))
    }
}
