package app.factory.library.artistlist;

import com.code.app.view.main.library.artistlist.ArtistListViewModel;

import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Returns a new ArtistListViewModel on each get(). The field gets the result of DoubleCheck.lazy on the
 * provider, not a value from get().
 */
public final class ArtistListViewModelFactory implements Provider {
    public final Provider<ContextUseCase> contextInteractorProvider;

    public ArtistListViewModelFactory(Provider<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        ArtistListViewModel obj = new ArtistListViewModel();
        obj.contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        return obj;
    }
}
