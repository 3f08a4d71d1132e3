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

/**
 * Despite its name, get() builds a MediaActions, not a view model.
 */
public final class MainViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    /**
     * Field names do not match the wrapped types. For example, preferencesProvider yields a
     * Navigator and songProvider a SearchInteractor, so go by the generic type.
     */
    public final i3.a.b<Navigator> preferencesProvider;
    public final i3.a.b<LazyHolder<ContextUseCase>> contextInteractorProvider;
    public final i3.a.b<LazyHolder<MediaUseCase>> episodeProvider;
    public final i3.a.b<LazyHolder<SearchInteractor>> songProvider;
    public final i3.a.b<LazyHolder<ArtistInteractor>> albumProvider;
    public final i3.a.b<LazyHolder<PlaylistInteractor>> playlistProvider;
    public final i3.a.b<LazyHolder<CustomAlbumUseCase>> artistProvider;
    public final i3.a.b<LazyHolder<ArtistUseCase>> genreProvider;
    public final i3.a.b<LazyHolder<DownloadLauncher>> folderProvider;

    public MainViewModelFactory(i3.a.b<Context> contextProvider, i3.a.b<Navigator> preferencesProvider, i3.a.b<LazyHolder<ContextUseCase>> contextInteractorProvider, i3.a.b<LazyHolder<MediaUseCase>> episodeProvider, i3.a.b<LazyHolder<SearchInteractor>> songProvider, i3.a.b<LazyHolder<ArtistInteractor>> albumProvider, i3.a.b<LazyHolder<PlaylistInteractor>> playlistProvider, i3.a.b<LazyHolder<CustomAlbumUseCase>> artistProvider, i3.a.b<LazyHolder<ArtistUseCase>> genreProvider, i3.a.b<LazyHolder<DownloadLauncher>> folderProvider) {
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
        Context context = contextProvider.get();
        // Only the context is resolved with get(). The other nine providers go through f3.c.b.a
        // and reach MediaActions as f3.a values.
        f3.a preferences = f3.c.b.a(preferencesProvider);
        f3.a contextInteractor = f3.c.b.a(contextInteractorProvider);
        f3.a episode = f3.c.b.a(episodeProvider);
        f3.a song = f3.c.b.a(songProvider);
        f3.a album = f3.c.b.a(albumProvider);
        f3.a playlist = f3.c.b.a(playlistProvider);
        f3.a artist = f3.c.b.a(artistProvider);
        f3.a genre = f3.c.b.a(genreProvider);
        f3.a folder = f3.c.b.a(folderProvider);
        // This call takes ten positional arguments whose order must match the MediaActions
        // constructor. The field names make a swap easy to miss.
        return new MediaActions(context, preferences, contextInteractor, episode, song, album, playlist, artist, genre, folder);
    }
}
