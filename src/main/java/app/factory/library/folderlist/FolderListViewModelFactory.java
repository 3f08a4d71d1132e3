package app.factory.library.folderlist;

import com.code.app.view.main.library.folderlist.FolderListViewModel;

import app.di.factory.session.ContextUseCase;

/**
 * Returns a new FolderListViewModel on each get(). The field gets the result of f3.c.b.a on the
 * provider, not a value from get().
 */
public final class FolderListViewModelFactory implements i3.a.b {
    public final i3.a.b<ContextUseCase> contextInteractorProvider;

    public FolderListViewModelFactory(i3.a.b<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        FolderListViewModel obj = new FolderListViewModel();
        obj.contextInteractor = f3.c.b.a(contextInteractorProvider);
        return obj;
    }
}
