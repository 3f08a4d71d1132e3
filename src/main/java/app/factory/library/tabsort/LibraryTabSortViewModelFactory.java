/*
 * Creates a new LibraryTabSortViewModel per get(), built from the Context the provider returns at
 * that moment.
 */
package app.factory.library.tabsort;

import android.content.Context;

import com.code.app.view.main.library.tabsort.LibraryTabSortViewModel;
import javax.inject.Provider;

public final class LibraryTabSortViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;

    public LibraryTabSortViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Fetched eagerly because the view model's constructor requires it.
        Context context = contextProvider.get();
        return new LibraryTabSortViewModel(context);
    }
}
