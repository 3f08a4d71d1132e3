package app.media.store;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettingsFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<AlbumStore> storageProvider;
    public final i3.a.b<ArtistRepository> configProvider;
    public final i3.a.b<SharedPreferences> preferencesProvider;

    public AppSettingsFactory(i3.a.b<Context> contextProvider, i3.a.b<AlbumStore> storageProvider, i3.a.b<ArtistRepository> configProvider, i3.a.b<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Builds a new MediaStore2 per call. Field names differ from their types: storageProvider
        // yields the AlbumStore and configProvider yields the ArtistRepository. Argument order
        // must stay context, AlbumStore, ArtistRepository, SharedPreferences.
        return new MediaStore2(this.contextProvider.get(), this.storageProvider.get(), this.configProvider.get(), this.preferencesProvider.get());
    }
}
