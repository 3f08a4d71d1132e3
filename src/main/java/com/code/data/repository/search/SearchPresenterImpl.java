/*
 * Gives out a new SearchPresenter on each get, with its interactor field filled from the injected
 * provider.
 */
package com.code.data.repository.search;

import javax.inject.Provider;

import app.search.SearchInteractor;
import app.search.SearchPresenter;

/** Builds the tag-search pager on the search interactor. */
public final class SearchPresenterImpl implements Provider<SearchPresenter> {
    public final Provider<SearchInteractor> interactorProvider;

    public SearchPresenterImpl(Provider<SearchInteractor> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public SearchPresenter get() {
        SearchPresenter instance = new SearchPresenter();
        // The interactor is set after construction, so the presenter holds none until this
        // assignment runs.
        instance.interactor = interactorProvider.get();
        return instance;
    }
}
