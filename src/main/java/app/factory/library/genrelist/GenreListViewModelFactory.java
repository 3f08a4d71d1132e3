package app.factory.library.genrelist;

import com.code.app.view.main.library.genrelist.GenreListViewModel;

import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Returns a new GenreListViewModel on each get(). The field gets the result of DoubleCheck.lazy on the
 * provider, not a value from get().
 */
public final class GenreListViewModelFactory implements Provider {
    public final Provider<ContextUseCase> contextInteractorProvider;

    public GenreListViewModelFactory(Provider<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        GenreListViewModel obj = new GenreListViewModel();
        obj.contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        return obj;
    }
}
