/*
 * Hands the given media straight to the repository's updateMediaData without converting them here
 * and returns that stream unchanged.
 */
package app.media

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class SaveMediaListRequest(private val mediaList: List<MediaData>) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.updateMediaData(mediaList)
    }
}
