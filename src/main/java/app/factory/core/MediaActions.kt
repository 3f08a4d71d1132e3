package app.factory.core

import android.content.Context
import app.artist.ArtistInteractor
import app.di.factory.download.DownloadLauncher
import app.di.factory.session.ContextUseCase
import app.media.MediaUseCase
import app.playlist.PlaylistInteractor
import app.search.SearchInteractor
import app.usecase.album.CustomAlbumUseCase
import app.usecase.artist.ArtistUseCase
import app.util.showToast as toast
import app.util.showToastText as toastText
import app.utils.rating.ui.LazyHolder
import app.view.base.Navigator
import dagger.Lazy
import javax.inject.Provider

/**
 * The media actions of the main activity (MainActivitySubcomponent.createFactory builds it): the app's context, the
 * navigator and the use cases the actions run, each held lazily and created on first use.
 */
class MediaActions(
    private val contextProvider: Provider<Context>,
    val navigator: Lazy<Navigator>,
    val mediaInfoLoader: Lazy<LazyHolder<ContextUseCase>>,
    val mediaInteractor: Lazy<LazyHolder<MediaUseCase>>,
    val mediaTagInteractor: Lazy<LazyHolder<SearchInteractor>>,
    val artistInteractor: Lazy<LazyHolder<ArtistInteractor>>,
    val playlistInteractor: Lazy<LazyHolder<PlaylistInteractor>>,
    val albumInteractor: Lazy<LazyHolder<CustomAlbumUseCase>>,
    val artistUseCase: Lazy<LazyHolder<ArtistUseCase>>,
    val downloadHelper: Lazy<LazyHolder<DownloadLauncher>>
) {
    val context: Context get() = contextProvider.get()

    /** Releases the use cases created so far (MainActivity.onDestroy). */
    fun destroy() {
        listOf(mediaInfoLoader, mediaInteractor, mediaTagInteractor, artistInteractor, playlistInteractor,
            albumInteractor, artistUseCase, downloadHelper).forEach { it.get().release() }
    }

    fun showToast(textResId: Int) = context.toast(textResId)

    companion object {
        @JvmStatic fun showToast(actions: MediaActions, textResId: Int) = actions.showToast(textResId)

        @JvmStatic fun showToastText(actions: MediaActions, text: CharSequence) = actions.context.toastText(text)
    }
}
