package app.factory.library.playlistsort;

import com.code.app.view.main.library.playlistcollection.sort.PlaylistSortViewModel;

import app.playlist.PlaylistInteractor;

/**
 * Every get() call builds a new PlaylistSortViewModel. The interactor is set after construction,
 * so the constructor runs without it.
 */
public final class PlaylistSortViewModelFactory implements i3.a.b {
    public final i3.a.b<PlaylistInteractor> playlistInteractorProvider;

    public PlaylistSortViewModelFactory(i3.a.b<PlaylistInteractor> playlistInteractorProvider) {
        this.playlistInteractorProvider = playlistInteractorProvider;
    }

    @Override
    public Object get() {
        PlaylistSortViewModel obj = new PlaylistSortViewModel();
        obj.playlistInteractor = playlistInteractorProvider.get();
        return obj;
    }
}
