/*
 * Creates a MediaListDetailsViewModel per get() from a Context and a SharedPreferences, both
 * fetched eagerly.
 */
package app.factory.library.listdetails;

import android.content.Context;
import android.content.SharedPreferences;

import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel;
import javax.inject.Provider;

public final class MediaListDetailsViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public MediaListDetailsViewModelFactory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Context is fetched before preferences. Both go to the constructor in that order, so a
        // failure in the first provider stops the second from being called.
        Context context = contextProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        return new MediaListDetailsViewModel(context, preferences);
    }
}
