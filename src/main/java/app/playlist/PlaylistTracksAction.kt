/*
 * Builds a playlist's track stream from a sorted Realm query run inside a RealmTask. Its results
 * are flat-mapped through SupportedTrackFilter with the given media converted to entities, and
 * each filtered emission is mapped by the playlist entity mapper.
 */
package app.playlist

import com.code.domain.app.model.MediaData
import core.usecase.UseCase
import app.util.FlowableFactory
import app.drive.files.LambdaFunctionAdapter
import app.drive.files.LibraryDependencies
import app.drive.files.PlaylistEntityTransformRef
import app.media.store.SupportedTrackFilter
import app.media.sync.realm.RealmTask
import app.media.sync.realm.SortedQuery
import io.reactivex.rxjava3.core.Flowable

class PlaylistTracksAction(val mediaList: List<MediaData>) : UseCase<LibraryDependencies> {
    override fun build(repo: LibraryDependencies): Flowable<Any> {
        val mediaEntities = repo.mediaEntityMapper.toEntities(mediaList)
        // Sort keys and flags pair by position: totalSize takes the first false and createdAt the
        // second.
        val sortedQuery = SortedQuery(repo.dataStore, arrayListOf("totalSize", "createdAt"), arrayListOf(false, false))
        val flowable = FlowableFactory.createFlowable(task = RealmTask(sortedQuery))
        val filteredFlowable = flowable.flatMap(SupportedTrackFilter(mediaEntities))
        return filteredFlowable.map(LambdaFunctionAdapter(PlaylistEntityTransformRef(repo.playlistEntityMapper)))
    }
}
