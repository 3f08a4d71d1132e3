package app.factory.library.tabsort;

import android.content.Context;

import com.code.app.view.main.library.tabsort.LibraryTabSortViewModel;

/**
 * Each get() resolves the context again and passes it to the constructor of a new view model.
 */
public final class LibraryTabSortViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public LibraryTabSortViewModelFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new LibraryTabSortViewModel(context);
    }
}
