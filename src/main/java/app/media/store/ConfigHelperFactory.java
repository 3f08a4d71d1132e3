/*
 * Returns a new AppDependencies on each get(), built from the Context and ConfigApi that its two
 * providers hand back at call time; the ConfigApi from configProvider is passed second.
 */
package app.media.store;

import android.content.Context;

import data.api.ConfigApi;
import javax.inject.Provider;

public final class ConfigHelperFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<ConfigApi> configProvider;

    public ConfigHelperFactory(Provider<Context> contextProvider, Provider<ConfigApi> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        return new AppDependencies(this.contextProvider.get(), this.configProvider.get());
    }
}
