package app.media

import android.content.Context
import androidx.preference.PreferenceManager
import app.cloud.mapper.MediaDataMapper
import app.drive.files.MediaRepository
import app.media.store.AlbumStore
import app.media.store.ArtistRepository
import app.media.store.MediaStore2
import com.code.domain.app.model.MediaData
import com.code.domain.app.usecase.media.MediaRepositoryUseCase
import core.module.DefaultDependencyModule
import core.usecase.UseCase
import io.reactivex.rxjava3.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The media library as the app's graph builds it (database, media store, repository and the player's use case),
 * with the work run on the calling thread.
 */
class MediaLibrary(val context: Context) {
    init {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(6L).build())
    }

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val albumStore = AlbumStore(context)
    val store = MediaStore2(context, albumStore, ArtistRepository(context), preferences)
    val repository = MediaRepository(store, MediaDataMapper())
    val useCase = MediaRepositoryUseCase(repository, Schedulers.trampoline(), DefaultDependencyModule())

    /** Runs a library request and returns what it delivers (or throws its error). */
    fun <T : Any> run(request: UseCase<MediaRepository>): T {
        var result: T? = null
        var failure: Throwable? = null
        useCase.execute<T>(request, Schedulers.trampoline()) { value, error ->
            result = value
            failure = error
        }
        failure?.let { throw it }
        return result ?: throw AssertionError("the request delivered nothing")
    }

    fun load(): List<MediaData> = run(GetMediaListRequest(false, false))

    /** The playlists' use case as the app's graph builds it (playlist store and mappers). */
    val playlists = app.playlist.PlaylistInteractor(Schedulers.trampoline(), DefaultDependencyModule(),
        app.drive.files.LibraryDependencies(app.media.store.AlbumRepository(), app.cloud.mapper.MediaPlaylistMapper(MediaDataMapper()), MediaDataMapper()))

    /** The custom album use case (album store and mapper). */
    val albums = app.usecase.album.CustomAlbumUseCase(Schedulers.trampoline(), DefaultDependencyModule(),
        app.drive.files.AlbumDataHolder(albumStore, app.cloud.mapper.AlbumMapper()))

    /** Runs a request of another use case and returns what it delivers (or throws its error). */
    fun <R : Any, T : Any> run(useCase: core.usecase.BaseUseCase<R>, request: UseCase<R>): T {
        var result: T? = null
        var failure: Throwable? = null
        useCase.execute<T>(request, Schedulers.trampoline()) { value, error ->
            result = value
            failure = error
        }
        failure?.let { throw it }
        return result ?: throw AssertionError("the request delivered nothing")
    }
}
