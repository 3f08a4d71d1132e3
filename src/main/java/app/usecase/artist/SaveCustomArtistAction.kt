/*
 * Builds a stream that runs SaveArtistCoverTransaction through RealmTask inside RxRealm, saves the
 * resulting ArtistItem to the repository's data store and maps it to its domain form with the
 * repository's artist mapper.
 */
package app.usecase.artist

import app.drive.files.ArtistDataHolder
import app.media.store.SaveArtistCoverTransaction
import app.media.sync.realm.RealmTask
import core.usecase.UseCase
import core.util.RxRealm
import app.library.model.ArtistItem
import io.reactivex.rxjava3.core.Flowable

/**
 * originalName, customName and artworkPath, which may be null, are handed to the transaction
 * unchanged.
 */
class SaveCustomArtistAction(private val originalName: String,
                             private val customName: String,
                             private val artworkPath: String?) : UseCase<ArtistDataHolder> {

    override fun build(repo: ArtistDataHolder): Flowable<*> {
        return SaveArtistCoverTransaction(repo.dataStore, originalName, customName, artworkPath)
                .let { RxRealm.create(Computable = { RealmTask(it)() as ArtistItem }) }
                .flatMap(repo.dataStore::save)
                .map(repo.artistEntityMapper::transform)
    }

}
