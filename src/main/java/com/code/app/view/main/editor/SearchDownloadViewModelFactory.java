/*
 * Supplies a new SearchDownloadViewModel on each get call. It is built with no arguments and is
 * then given a context and a search interactor through its public fields.
 */
package com.code.app.view.main.editor;

import android.content.Context;

import javax.inject.Provider;

import app.search.SearchInteractor;
import app.search.info.SearchDownloadViewModel;

public final class SearchDownloadViewModelFactory implements Provider<SearchDownloadViewModel> {
    public final Provider<Context> contextProvider;
    public final Provider<SearchInteractor> interactorProvider;

    public SearchDownloadViewModelFactory(Provider<Context> contextProvider, Provider<SearchInteractor> interactorProvider) {
        this.contextProvider = contextProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public SearchDownloadViewModel get() {
        SearchDownloadViewModel instance = new SearchDownloadViewModel();
        // Both fields are filled after construction, so they stay unset until get returns the
        // model.
        instance.context = contextProvider.get();
        instance.mediaTagInteractor = interactorProvider.get();
        return instance;
    }
}
