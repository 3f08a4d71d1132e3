/*
 * Turns the Retrofit instance from the injected provider into a ConfigApi implementation.
 */
package app.di.providers;


import data.api.ConfigApi;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class AppDataServiceProvider implements Provider<ConfigApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> provider;

  public AppDataServiceProvider(NetworkModule module, Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ConfigApi get() {
    Retrofit retrofit = provider.get();
    // Retrofit.create builds a dynamic proxy for the interface and throws IllegalArgumentException
    // if ConfigApi is not an interface; each get() makes a new proxy.
    ConfigApi provided = (ConfigApi) retrofit.create(ConfigApi.class);
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
