package app.di.providers;

import app.notification.CoroutineUtils;

import app.ui.ads.RemoveAdsEntitlement;

public final class AdSettingsProvider implements i3.a.b<RemoveAdsEntitlement> {
  public final AppModule module;

  public final i3.a.b<RemoveAdsEntitlement> provider;

  public AdSettingsProvider(AppModule module, i3.a.b<RemoveAdsEntitlement> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RemoveAdsEntitlement get() {
    RemoveAdsEntitlement provided = provider.get();
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
