/*
 * Creates a PlaylistSortViewModel per get() and fills its playlist interactor field after
 * construction.
 */
package app.factory.library.playlistsort;

import com.code.app.view.main.library.playlistcollection.sort.PlaylistSortViewModel;

import app.playlist.PlaylistInteractor;
import javax.inject.Provider;

public final class PlaylistSortViewModelFactory implements Provider {
    public final Provider<PlaylistInteractor> playlistInteractorProvider;

    public PlaylistSortViewModelFactory(Provider<PlaylistInteractor> playlistInteractorProvider) {
        this.playlistInteractorProvider = playlistInteractorProvider;
    }

    @Override
    public Object get() {
        PlaylistSortViewModel obj = new PlaylistSortViewModel();
        // Resolved eagerly and set after the constructor returns, so the constructor itself runs
        // with this field unset.
        obj.playlistInteractor = playlistInteractorProvider.get();
        return obj;
    }
}
