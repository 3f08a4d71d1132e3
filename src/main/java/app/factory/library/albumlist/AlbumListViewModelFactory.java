package app.factory.library.albumlist;

import com.code.app.view.main.library.albumlist.AlbumListViewModel;

import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Returns a new AlbumListViewModel on each get(). The field gets the result of DoubleCheck.lazy on the
 * provider, not a value from get().
 */
public final class AlbumListViewModelFactory implements Provider {
    public final Provider<ContextUseCase> contextInteractorProvider;

    public AlbumListViewModelFactory(Provider<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        AlbumListViewModel obj = new AlbumListViewModel();
        obj.contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        return obj;
    }
}
