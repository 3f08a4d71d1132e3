/*
 * Wraps ArtistRepository.save as a Kotlin function so artist saves can be plugged into stream
 * chains.
 */
package app.media.store

import app.library.model.ArtistItem
import io.reactivex.rxjava3.core.Flowable

class ArtistSaveFunction(private val repository: ArtistRepository) : Function1<ArtistItem, Flowable<ArtistItem>> {
    override fun invoke(p1: ArtistItem) = repository.save(p1)
}
