package app.media.store;

import android.content.Context;

import data.api.deezer.DeezerArtistApi;
import data.api.tag.TagApi;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class SyncServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<OkHttpClient> schedulerProvider;
    public final Provider<TagApi> repositoryProvider;
    public final Provider<DeezerArtistApi> cacheProvider;

    public SyncServiceFactory(Provider<Context> contextProvider, Provider<OkHttpClient> schedulerProvider, Provider<TagApi> repositoryProvider, Provider<DeezerArtistApi> cacheProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        // Builds a new CoverImageLoader per call. repositoryProvider yields the TagApi and
        // cacheProvider yields the DeezerArtistApi, whatever their names suggest. Argument order
        // must stay context, OkHttpClient, TagApi, DeezerArtistApi.
        return new CoverImageLoader(this.contextProvider.get(), this.schedulerProvider.get(), this.repositoryProvider.get(), this.cacheProvider.get());
    }
}
