package app.factory.library.albumlist;

import com.code.app.view.main.library.albumlist.AlbumListViewModel;

import app.di.factory.session.ContextUseCase;

/**
 * Returns a new AlbumListViewModel on each get(). The field gets the result of f3.c.b.a on the
 * provider, not a value from get().
 */
public final class AlbumListViewModelFactory implements i3.a.b {
    public final i3.a.b<ContextUseCase> contextInteractorProvider;

    public AlbumListViewModelFactory(i3.a.b<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        AlbumListViewModel obj = new AlbumListViewModel();
        obj.contextInteractor = f3.c.b.a(contextInteractorProvider);
        return obj;
    }
}
