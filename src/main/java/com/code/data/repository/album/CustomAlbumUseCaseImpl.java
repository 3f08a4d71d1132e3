/*
 * Supplies CustomAlbumUseCase instances to the dependency graph: the constructor only stores three
 * providers, and each get call asks each provider once and hands the three results to a new use
 * case.
 */
package com.code.data.repository.album;

import javax.inject.Provider;

import app.usecase.album.CustomAlbumUseCase;
import app.drive.files.AlbumDataHolder;
import core.module.DependencyModule;
import io.reactivex.rxjava3.core.Scheduler;

public final class CustomAlbumUseCaseImpl implements Provider<CustomAlbumUseCase> {
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<DependencyModule> postExecutionThreadProvider;
    public final Provider<AlbumDataHolder> repositoryProvider;

    public CustomAlbumUseCaseImpl(Provider<Scheduler> schedulerProvider, Provider<DependencyModule> postExecutionThreadProvider,
            Provider<AlbumDataHolder> repositoryProvider) {
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CustomAlbumUseCase get() {
        // Arguments follow the use case's constructor order: the scheduler, then the
        // DependencyModule, then the album holder. Each call builds a new instance.
        return new CustomAlbumUseCase(schedulerProvider.get(), postExecutionThreadProvider.get(), repositoryProvider.get());
    }
}
