/*
 * Creates a CreatePlaylistViewModel per get(), passing the playlist interactor straight into its
 * constructor.
 */
package app.factory.library.createplaylist;

import com.code.app.view.main.library.createplaylist.CreatePlaylistViewModel;

import app.playlist.PlaylistInteractor;
import javax.inject.Provider;

public final class CreatePlaylistViewModelFactory implements Provider {
    public final Provider<PlaylistInteractor> playlistInteractorProvider;

    public CreatePlaylistViewModelFactory(Provider<PlaylistInteractor> playlistInteractorProvider) {
        this.playlistInteractorProvider = playlistInteractorProvider;
    }

    @Override
    public Object get() {
        // Resolved eagerly on every call, unlike the Lazy-wrapped use cases in the list factories,
        // so any failure in the provider surfaces here.
        PlaylistInteractor playlistInteractor = playlistInteractorProvider.get();
        return new CreatePlaylistViewModel(playlistInteractor);
    }
}
