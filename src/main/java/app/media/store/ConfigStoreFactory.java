package app.media.store;

import android.content.Context;

import data.api.deezer.DeezerArtistApi;

public final class ConfigStoreFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<DeezerArtistApi> repositoryProvider;

    public ConfigStoreFactory(i3.a.b<Context> contextProvider, i3.a.b<DeezerArtistApi> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        // Builds a new MediaServices per call. repositoryProvider yields the DeezerArtistApi, not
        // a repository type.
        return new MediaServices(this.contextProvider.get(), this.repositoryProvider.get());
    }
}
