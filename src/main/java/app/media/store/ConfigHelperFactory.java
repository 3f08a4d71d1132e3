package app.media.store;

import android.content.Context;

import data.api.ConfigApi;

public final class ConfigHelperFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<ConfigApi> configProvider;

    public ConfigHelperFactory(i3.a.b<Context> contextProvider, i3.a.b<ConfigApi> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // A new AppDependencies is built on every call, from the Context and the ConfigApi
        // supplied by configProvider.
        return new AppDependencies(this.contextProvider.get(), this.configProvider.get());
    }
}
