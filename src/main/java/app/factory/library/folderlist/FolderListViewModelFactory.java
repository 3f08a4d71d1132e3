package app.factory.library.folderlist;

import com.code.app.view.main.library.folderlist.FolderListViewModel;

import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Returns a new FolderListViewModel on each get(). The field gets the result of DoubleCheck.lazy on the
 * provider, not a value from get().
 */
public final class FolderListViewModelFactory implements Provider {
    public final Provider<ContextUseCase> contextInteractorProvider;

    public FolderListViewModelFactory(Provider<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        FolderListViewModel obj = new FolderListViewModel();
        obj.contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        return obj;
    }
}
