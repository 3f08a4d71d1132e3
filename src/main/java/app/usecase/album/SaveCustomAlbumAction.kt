/*
 * Builds a stream that runs SaveCustomAlbumTransaction through RealmTask inside RxRealm, saves the
 * resulting AlbumItem to the repository's data store and maps the saved entity to its domain form
 * with the repository's album mapper.
 */
package app.usecase.album

import app.drive.files.AlbumDataHolder
import app.media.store.SaveCustomAlbumTransaction
import app.media.sync.realm.RealmTask
import core.usecase.UseCase
import core.util.RxRealm
import app.library.model.AlbumItem
import io.reactivex.rxjava3.core.Flowable

class SaveCustomAlbumAction(private val albumId: Int, private val customName: String, private val artworkPath: String?) : UseCase<AlbumDataHolder> {

    override fun build(repo: AlbumDataHolder): Flowable<*> {
        // albumId is passed on as a decimal string.
        return SaveCustomAlbumTransaction(repo.dataStore, albumId.toString(), customName, artworkPath)
                .let { RxRealm.create(Computable = { RealmTask(it)() as AlbumItem }) }
                .flatMap(repo.dataStore::save)
                .map(repo.albumEntityMapper::transform)
    }
}
