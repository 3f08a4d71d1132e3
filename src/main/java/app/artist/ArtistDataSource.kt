package app.artist

import app.drive.files.ArtistPictureMapper
import app.drive.files.ArtworkDataHolder
import app.media.store.ArtistSearch
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * Builds the picture stream for one artist name, fixed per instance.
 */
class ArtistDataSource(private val artistName: String) : UseCase<ArtworkDataHolder> {

    override fun build(repo: ArtworkDataHolder): Flowable<*> {
        val creator = ArtistSearch(repo.artworkStore, artistName)
        // A failure while building the stream is emitted as an error instead of thrown
        val flowable: Flowable<*> = try {
            creator.invoke()
        } catch (e: Throwable) {
            Flowable.error<Any>(e)
        }
        // The mapper applies to both branches; an error from the catch passes through map
        // untouched.
        return flowable.map(ArtistPictureMapper.instance)
    }
}
