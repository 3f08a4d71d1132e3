/*
 * Saves a batch of playlists. build converts the domain playlists to entities with the
 * repository's playlist mapper, inserts them all through the data store, and maps each emitted
 * result back through the same mapper.
 */
package app.playlist

import com.code.domain.app.model.MediaPlaylist
import core.usecase.UseCase
import app.drive.files.LambdaFunctionAdapter
import app.drive.files.LibraryDependencies
import app.drive.files.PlaylistEntityTransformAlias
import io.reactivex.rxjava3.core.Flowable

class PlaylistSaveAction(val playlists: List<MediaPlaylist>) : UseCase<LibraryDependencies> {
    override fun build(repo: LibraryDependencies): Flowable<Any> {
        val source = repo.dataStore.insertAll(repo.playlistEntityMapper.toEntities(playlists))
        return source.map(LambdaFunctionAdapter(PlaylistEntityTransformAlias(repo.playlistEntityMapper)))
    }
}
