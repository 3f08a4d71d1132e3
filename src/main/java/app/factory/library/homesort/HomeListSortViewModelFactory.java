package app.factory.library.homesort;

import android.content.Context;

import com.code.app.view.main.library.home.sort.HomeListSortViewModel;

/**
 * Each get() resolves the context again and passes it to a new HomeListSortViewModel.
 */
public final class HomeListSortViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public HomeListSortViewModelFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new HomeListSortViewModel(context);
    }
}
