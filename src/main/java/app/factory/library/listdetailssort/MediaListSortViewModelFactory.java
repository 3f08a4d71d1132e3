package app.factory.library.listdetailssort;

import android.content.SharedPreferences;

import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel;

/**
 * Each get() resolves the preferences again and passes them to the constructor of a new sort view
 * model.
 */
public final class MediaListSortViewModelFactory implements i3.a.b {
    public final i3.a.b<SharedPreferences> preferencesProvider;

    public MediaListSortViewModelFactory(i3.a.b<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        SharedPreferences preferences = preferencesProvider.get();
        return new MediaListSortViewModel(preferences);
    }
}
