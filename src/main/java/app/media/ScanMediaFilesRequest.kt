/*
 * Scans the given root folders against the stored entities: ScanFoldersMapper,
 * SaveUnsupportedAudioMapper and SaveListMapper2 each take the previous step's output, and the
 * last result becomes domain data.
 */
package app.media

import app.drive.files.MediaRepository
import app.media.store.ScanFoldersMapper
import app.media.store.SaveListMapper2
import app.media.store.SaveUnsupportedAudioMapper
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

class ScanMediaFilesRequest(private val roots: List<String>, private val recursive: Boolean) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return repo.dataHolder.run {
            // roots reach only the folder scan, and recursive only the final save step.
            getEntities().flatMap(ScanFoldersMapper(this, roots)).flatMap(
                SaveUnsupportedAudioMapper(this))
                .flatMap(SaveListMapper2(this, recursive))
                .map(repo.entityMapper::transform)
        }
    }
}
