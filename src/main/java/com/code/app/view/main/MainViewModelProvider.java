/*
 * A javax.inject Provider that makes a new MainViewModel on every get call. The context and
 * preferences go into the constructor, and the media and context interactors are then set on its
 * public fields. Each of the four providers is asked once per get, so whether those parts are
 * shared between models depends on what each provider hands back.
 */
package com.code.app.view.main;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import app.di.factory.session.ContextUseCase;
import app.media.MediaUseCase;

/** Builds a MainViewModel and fills its two injected interactors. */
public final class MainViewModelProvider implements Provider<MainViewModel> {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<MediaUseCase> mediaInteractorProvider;
    public final Provider<ContextUseCase> contextInteractorProvider;

    public MainViewModelProvider(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider,
            Provider<MediaUseCase> mediaInteractorProvider, Provider<ContextUseCase> contextInteractorProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.mediaInteractorProvider = mediaInteractorProvider;
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public MainViewModel get() {
        // The interactor fields are assigned only after the constructor returns, so the
        // constructor itself cannot use them.
        MainViewModel instance = new MainViewModel(contextProvider.get(), preferencesProvider.get());
        instance.mediaInteractor = mediaInteractorProvider.get();
        instance.contextInteractor = contextInteractorProvider.get();
        return instance;
    }
}
