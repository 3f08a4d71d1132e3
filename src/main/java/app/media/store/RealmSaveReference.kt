/*
 * Exposes AlbumStore.save as a function from an album item to its save Flowable.
 */
package app.media.store

import app.library.model.AlbumItem
import io.reactivex.rxjava3.core.Flowable

 class RealmSaveReference(private val receiver: AlbumStore): (AlbumItem) -> Flowable<AlbumItem>{

    override operator fun invoke(p1: AlbumItem): Flowable<AlbumItem> = receiver.save(p1 )
}
