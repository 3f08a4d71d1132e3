package app.factory.library.createplaylist;

import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel;

import app.playlist.PlaylistInteractor;

/**
 * Each get() returns a new view model.
 */
public final class CreatePlaylistViewModelFactory implements i3.a.b {
    public final i3.a.b<PlaylistInteractor> playlistInteractorProvider;

    public CreatePlaylistViewModelFactory(i3.a.b<PlaylistInteractor> playlistInteractorProvider) {
        this.playlistInteractorProvider = playlistInteractorProvider;
    }

    @Override
    public Object get() {
        // The interactor is resolved before construction and passed in, so the view model has it
        // from its constructor on.
        PlaylistInteractor playlistInteractor = playlistInteractorProvider.get();
        return new CreatePlaylistViewModel(playlistInteractor);
    }
}
