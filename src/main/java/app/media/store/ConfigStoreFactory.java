/*
 * Creates a new MediaServices on each get() from a Context and a DeezerArtistApi; the API comes
 * from repositoryProvider and is passed after the Context.
 */
package app.media.store;

import android.content.Context;

import data.api.deezer.DeezerArtistApi;
import javax.inject.Provider;

public final class ConfigStoreFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<DeezerArtistApi> repositoryProvider;

    public ConfigStoreFactory(Provider<Context> contextProvider, Provider<DeezerArtistApi> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return new MediaServices(this.contextProvider.get(), this.repositoryProvider.get());
    }
}
