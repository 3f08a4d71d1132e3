package app.di.providers;

import app.notification.CoroutineUtils;

import data.api.ConfigApi;

import r3.d1;

public final class AppDataServiceProvider implements i3.a.b<ConfigApi> {
  public final NetworkModule module;

  public final i3.a.b<d1> provider;

  public AppDataServiceProvider(NetworkModule module, i3.a.b<d1> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ConfigApi get() {
    d1 retrofit = provider.get();
    ConfigApi provided = (ConfigApi) retrofit.b(ConfigApi.class);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
