package app.factory.library.home;

import com.code.app.view.main.library.home.HomeListViewModel;

import app.di.factory.session.ContextUseCase;

public final class HomeListViewModelFactory implements i3.a.b {
    public final i3.a.b<ContextUseCase> contextInteractorProvider;

    public HomeListViewModelFactory(i3.a.b<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        // The use case is passed as a constructor argument typed f3.a. It is not a field set
        // afterwards as in the other list factories.
        f3.a contextInteractor = f3.c.b.a(contextInteractorProvider);
        return new HomeListViewModel(contextInteractor);
    }
}
