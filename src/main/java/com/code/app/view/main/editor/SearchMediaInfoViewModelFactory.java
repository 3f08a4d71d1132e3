/*
 * Supplies a new SearchMediaInfoViewModel on each get call. It is built without arguments, and the
 * provider's SearchPresenter is then set as its searchLoader.
 */
package com.code.app.view.main.editor;

import javax.inject.Provider;

import app.search.SearchPresenter;

public final class SearchMediaInfoViewModelFactory implements Provider<SearchMediaInfoViewModel> {
    public final Provider<SearchPresenter> searchLoaderProvider;

    public SearchMediaInfoViewModelFactory(Provider<SearchPresenter> searchLoaderProvider) {
        this.searchLoaderProvider = searchLoaderProvider;
    }

    @Override
    public SearchMediaInfoViewModel get() {
        SearchMediaInfoViewModel instance = new SearchMediaInfoViewModel();
        // The presenter provider is asked on every get, so whether models share one depends on
        // that provider.
        instance.searchLoader = searchLoaderProvider.get();
        return instance;
    }
}
