/*
 * Supplies a new PlaylistCollectionViewModel on each get call, passing a playlist interactor and a
 * context interactor to its constructor.
 */
package com.code.app.view.main.library.playlistcollection;

import javax.inject.Provider;

import app.di.factory.session.ContextUseCase;
import app.playlist.PlaylistInteractor;
import dagger.internal.DoubleCheck;

public final class PlaylistCollectionViewModelFactory implements Provider<PlaylistCollectionViewModel> {
    public final Provider<PlaylistInteractor> playlistInteractorProvider;
    public final Provider<ContextUseCase> contextInteractorProvider;

    public PlaylistCollectionViewModelFactory(Provider<PlaylistInteractor> playlistInteractorProvider,
            Provider<ContextUseCase> contextInteractorProvider) {
        this.playlistInteractorProvider = playlistInteractorProvider;
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public PlaylistCollectionViewModel get() {
        // DoubleCheck.lazy holds off the playlist interactor: its provider is called only when the
        // model first asks for it, and then at most once per model. The context interactor is
        // fetched right away.
        return new PlaylistCollectionViewModel(DoubleCheck.lazy(playlistInteractorProvider),
                contextInteractorProvider.get());
    }
}
