package app.di.providers;

import app.notification.CoroutineUtils;

import app.ui.ads.AdResources;

public final class ManagerProvider implements i3.a.b<AdResources> {
  public final AppModule module;

  public final i3.a.b<AdResources> provider;

  public ManagerProvider(AppModule module, i3.a.b<AdResources> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdResources get() {
    AdResources provided = provider.get();
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
