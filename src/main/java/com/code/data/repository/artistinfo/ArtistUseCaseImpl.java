/*
 * Builds ArtistUseCase objects on demand: three providers are kept as given, and get resolves each
 * one at call time, so nothing is requested from them while this factory is constructed.
 */
package com.code.data.repository.artistinfo;

import javax.inject.Provider;

import app.usecase.artist.ArtistUseCase;
import app.drive.files.ArtistDataHolder;
import core.module.DependencyModule;
import io.reactivex.rxjava3.core.Scheduler;

public final class ArtistUseCaseImpl implements Provider<ArtistUseCase> {
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<DependencyModule> postExecutionThreadProvider;
    public final Provider<ArtistDataHolder> repositoryProvider;

    public ArtistUseCaseImpl(Provider<Scheduler> schedulerProvider, Provider<DependencyModule> postExecutionThreadProvider,
            Provider<ArtistDataHolder> repositoryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ArtistUseCase get() {
        // Every get returns a fresh use case made from the scheduler, the DependencyModule and the
        // artist data holder, in that order.
        return new ArtistUseCase(schedulerProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
    }
}
