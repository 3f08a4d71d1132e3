/*
 * Deletes one playlist. build wraps a delete lambda keyed by the playlist's id, as a string, in a
 * RealmTask, and FlowableFactory turns that task into the returned Flowable.
 */
package app.playlist

import com.code.domain.app.model.MediaPlaylist
import core.usecase.UseCase
import app.util.FlowableFactory
import app.drive.files.LibraryDependencies
import app.media.sync.realm.RealmTask
import io.reactivex.rxjava3.core.Flowable
import unnamed.RealmDeleteLambda

class PlaylistRemoveAction(val playlist: MediaPlaylist) : UseCase<LibraryDependencies> {
    override fun build(repo: LibraryDependencies): Flowable<Any> {
        val deleteTask = RealmDeleteLambda(0, repo.dataStore, playlist.id.toString())
        return FlowableFactory.createFlowable(task = RealmTask(deleteTask))
    }
}
