/*
 * Builds a MediaActions from one Context and nine injected dependencies each time get() is called.
 * Only the Context is fetched right away, and a lambda then hands back that same instance. Each
 * other provider is wrapped by DoubleCheck.lazy, so its get() runs at most once per wrapper, on
 * first use. All nine of those providers yield LazyHolder values, except the one yielding a
 * Navigator. A value wrapped in LazyHolder reaches MediaActions one level deeper, as a Lazy of a
 * LazyHolder.
 */
package app.factory.core;

import android.content.Context;

import app.artist.ArtistInteractor;
import app.usecase.album.CustomAlbumUseCase;
import app.media.MediaUseCase;
import app.playlist.PlaylistInteractor;
import app.search.SearchInteractor;
import app.usecase.artist.ArtistUseCase;
import app.utils.rating.ui.LazyHolder;
import app.view.base.Navigator;
import app.di.factory.download.DownloadLauncher;
import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;

public final class MainViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;
    /**
     * Despite its name, this field supplies a Navigator, not preferences; go by the type
     * parameters, not the field names, when wiring.
     */
    public final Provider<Navigator> preferencesProvider;
    public final Provider<LazyHolder<ContextUseCase>> contextInteractorProvider;
    public final Provider<LazyHolder<MediaUseCase>> episodeProvider;
    public final Provider<LazyHolder<SearchInteractor>> songProvider;
    public final Provider<LazyHolder<ArtistInteractor>> albumProvider;
    public final Provider<LazyHolder<PlaylistInteractor>> playlistProvider;
    public final Provider<LazyHolder<CustomAlbumUseCase>> artistProvider;
    public final Provider<LazyHolder<ArtistUseCase>> genreProvider;
    public final Provider<LazyHolder<DownloadLauncher>> folderProvider;

    public MainViewModelFactory(Provider<Context> contextProvider, Provider<Navigator> preferencesProvider, Provider<LazyHolder<ContextUseCase>> contextInteractorProvider, Provider<LazyHolder<MediaUseCase>> episodeProvider, Provider<LazyHolder<SearchInteractor>> songProvider, Provider<LazyHolder<ArtistInteractor>> albumProvider, Provider<LazyHolder<PlaylistInteractor>> playlistProvider, Provider<LazyHolder<CustomAlbumUseCase>> artistProvider, Provider<LazyHolder<ArtistUseCase>> genreProvider, Provider<LazyHolder<DownloadLauncher>> folderProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.contextInteractorProvider = contextInteractorProvider;
        this.episodeProvider = episodeProvider;
        this.songProvider = songProvider;
        this.albumProvider = albumProvider;
        this.playlistProvider = playlistProvider;
        this.artistProvider = artistProvider;
        this.genreProvider = genreProvider;
        this.folderProvider = folderProvider;
    }

    @Override
    public Object get() {
        // Called once per get(), so every MediaActions captures the Context current at its own
        // creation.
        Context context = contextProvider.get();
        // Only the context is resolved with get(). The other nine providers go through DoubleCheck.lazy
        // and reach MediaActions as Lazy values.
        Lazy preferences = DoubleCheck.lazy(preferencesProvider);
        Lazy contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        Lazy episode = DoubleCheck.lazy(episodeProvider);
        Lazy song = DoubleCheck.lazy(songProvider);
        Lazy album = DoubleCheck.lazy(albumProvider);
        Lazy playlist = DoubleCheck.lazy(playlistProvider);
        Lazy artist = DoubleCheck.lazy(artistProvider);
        Lazy genre = DoubleCheck.lazy(genreProvider);
        Lazy folder = DoubleCheck.lazy(folderProvider);
        // Fresh Lazy wrappers are made on every get(), so caching is per MediaActions. Two calls
        // give two instances, and each fetches from the underlying providers on its own.
        return new MediaActions(() -> context, preferences, contextInteractor, episode, song, album, playlist, artist, genre, folder);
    }
}
