package app.media.store;

import android.content.Context;

import data.api.deezer.DeezerArtistApi;
import data.api.tag.TagApi;

public final class SyncServiceFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<o3.c1> schedulerProvider;
    public final i3.a.b<TagApi> repositoryProvider;
    public final i3.a.b<DeezerArtistApi> cacheProvider;

    public SyncServiceFactory(i3.a.b<Context> contextProvider, i3.a.b<o3.c1> schedulerProvider, i3.a.b<TagApi> repositoryProvider, i3.a.b<DeezerArtistApi> cacheProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.repositoryProvider = repositoryProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        // Builds a new CoverImageLoader per call. repositoryProvider yields the TagApi and
        // cacheProvider yields the DeezerArtistApi, whatever their names suggest. Argument order
        // must stay context, o3.c1, TagApi, DeezerArtistApi.
        return new CoverImageLoader(this.contextProvider.get(), this.schedulerProvider.get(), this.repositoryProvider.get(), this.cacheProvider.get());
    }
}
