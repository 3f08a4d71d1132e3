/*
 * Creates PlaylistInteractor instances for injection: it stores providers of a scheduler, a
 * DependencyModule and the library dependencies, and asks them nothing until get runs.
 */
package com.code.data.repository.playlist;

import javax.inject.Provider;

import app.playlist.PlaylistInteractor;
import app.drive.files.LibraryDependencies;
import core.module.DependencyModule;
import io.reactivex.rxjava3.core.Scheduler;

public final class PlaylistInteractorImpl implements Provider<PlaylistInteractor> {
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<DependencyModule> postExecutionThreadProvider;
    public final Provider<LibraryDependencies> repositoryProvider;

    public PlaylistInteractorImpl(Provider<Scheduler> schedulerProvider, Provider<DependencyModule> postExecutionThreadProvider,
            Provider<LibraryDependencies> repositoryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PlaylistInteractor get() {
        // One call per provider, then a new interactor, so calling get twice yields two
        // interactors whatever the providers themselves hand back.
        return new PlaylistInteractor(schedulerProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
    }
}
