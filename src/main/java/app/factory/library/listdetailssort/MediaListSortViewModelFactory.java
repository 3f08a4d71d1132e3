/*
 * Creates a MediaListSortViewModel per get(), handing it the SharedPreferences fetched from the
 * provider.
 */
package app.factory.library.listdetailssort;

import android.content.SharedPreferences;

import com.code.app.view.main.library.listdetails.sort.MediaListSortViewModel;
import javax.inject.Provider;

public final class MediaListSortViewModelFactory implements Provider {
    public final Provider<SharedPreferences> preferencesProvider;

    public MediaListSortViewModelFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Fetched on each call rather than cached, so each view model receives whatever the
        // provider yields then.
        SharedPreferences preferences = preferencesProvider.get();
        return new MediaListSortViewModel(preferences);
    }
}
