package app.factory.library.artistlist;

import com.code.app.view.main.library.artistlist.ArtistListViewModel;

import app.di.factory.session.ContextUseCase;

/**
 * Returns a new ArtistListViewModel on each get(). The field gets the result of f3.c.b.a on the
 * provider, not a value from get().
 */
public final class ArtistListViewModelFactory implements i3.a.b {
    public final i3.a.b<ContextUseCase> contextInteractorProvider;

    public ArtistListViewModelFactory(i3.a.b<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        ArtistListViewModel obj = new ArtistListViewModel();
        obj.contextInteractor = f3.c.b.a(contextInteractorProvider);
        return obj;
    }
}
