package app.factory.library.listdetails;

import android.content.Context;
import android.content.SharedPreferences;

import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel;

public final class MediaListDetailsViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<SharedPreferences> preferencesProvider;

    public MediaListDetailsViewModelFactory(i3.a.b<Context> contextProvider, i3.a.b<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Both providers are resolved, in this order, before construction. The arguments are
        // positional: context first, then preferences.
        Context context = contextProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        return new MediaListDetailsViewModel(context, preferences);
    }
}
