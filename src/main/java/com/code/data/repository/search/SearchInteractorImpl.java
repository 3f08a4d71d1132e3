/*
 * Creates SearchInteractor instances for injection. Unlike the other factories in this package it
 * also keeps a Context provider; all four providers are stored untouched and are asked only inside
 * get.
 */
package com.code.data.repository.search;

import android.content.Context;

import javax.inject.Provider;

import app.drive.files.TagSearchRepository;
import app.search.SearchInteractor;
import core.module.DependencyModule;
import io.reactivex.rxjava3.core.Scheduler;

public final class SearchInteractorImpl implements Provider<SearchInteractor> {
    public final Provider<Context> contextProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<DependencyModule> postExecutionThreadProvider;
    public final Provider<TagSearchRepository> repositoryProvider;

    public SearchInteractorImpl(Provider<Context> contextProvider, Provider<Scheduler> schedulerProvider,
            Provider<DependencyModule> postExecutionThreadProvider, Provider<TagSearchRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SearchInteractor get() {
        // The Context goes first, ahead of the scheduler, the DependencyModule and the tag-search
        // repository; each call resolves all four providers and returns a new interactor.
        return new SearchInteractor(contextProvider.get(), schedulerProvider.get(), postExecutionThreadProvider.get(),
                repositoryProvider.get());
    }
}
