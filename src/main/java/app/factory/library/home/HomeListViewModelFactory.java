package app.factory.library.home;

import com.code.app.view.main.library.home.HomeListViewModel;

import app.di.factory.session.ContextUseCase;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.Lazy;

public final class HomeListViewModelFactory implements Provider {
    public final Provider<ContextUseCase> contextInteractorProvider;

    public HomeListViewModelFactory(Provider<ContextUseCase> contextInteractorProvider) {
        this.contextInteractorProvider = contextInteractorProvider;
    }

    @Override
    public Object get() {
        // The use case is passed as a constructor argument typed Lazy. It is not a field set
        // afterwards as in the other list factories.
        Lazy contextInteractor = DoubleCheck.lazy(contextInteractorProvider);
        return new HomeListViewModel(contextInteractor);
    }
}
