package app.factory.library.genrelist;

import com.code.app.view.main.library.genrelist.GenreListViewModel;

import app.di.factory.session.ContextUseCase;

/**
 * Returns a new GenreListViewModel on each get(). The field gets the result of f3.c.b.a on the
 * provider, not a value from get().
 */
public final class GenreListViewModelFactory implements i3.a.b {
    public final i3.a.b<ContextUseCase> contextInteractorProvider;

    public GenreListViewModelFactory(i3.a.b<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        GenreListViewModel obj = new GenreListViewModel();
        obj.contextInteractor = f3.c.b.a(contextInteractorProvider);
        return obj;
    }
}
