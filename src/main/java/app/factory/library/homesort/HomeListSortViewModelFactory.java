/*
 * Creates a new HomeListSortViewModel per get(), built from the Context the provider returns at
 * that moment.
 */
package app.factory.library.homesort;

import android.content.Context;

import com.code.app.view.main.library.home.sort.HomeListSortViewModel;
import javax.inject.Provider;

public final class HomeListSortViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;

    public HomeListSortViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Fetched eagerly because the view model's constructor requires it.
        Context context = contextProvider.get();
        return new HomeListSortViewModel(context);
    }
}
