/*
 * Constructs a new MediaStore2 on every get() from four dependencies drawn fresh from their
 * providers: Context, AlbumStore, ArtistRepository and SharedPreferences. storageProvider yields
 * the AlbumStore and configProvider yields the ArtistRepository.
 */
package app.media.store;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Provider;

public final class AppSettingsFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AlbumStore> storageProvider;
    public final Provider<ArtistRepository> configProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public AppSettingsFactory(Provider<Context> contextProvider, Provider<AlbumStore> storageProvider, Provider<ArtistRepository> configProvider, Provider<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Java evaluates the four provider calls left to right, so any side effects of their get()
        // methods happen in constructor-argument order.
        return new MediaStore2(this.contextProvider.get(), this.storageProvider.get(), this.configProvider.get(), this.preferencesProvider.get());
    }
}
