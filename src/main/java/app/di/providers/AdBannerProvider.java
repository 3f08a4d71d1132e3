package app.di.providers;

import ad.display.control.AdShowThrottle;

import app.ads.AdSourceState;
import app.notification.CoroutineUtils;

public final class AdBannerProvider implements i3.a.b<AdShowThrottle> {
  public final AppModule module;

  public final i3.a.b<AdSourceState> provider;

  public AdBannerProvider(AppModule module, i3.a.b<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdShowThrottle get() {
    AdSourceState adSettings = provider.get();
    AdShowThrottle provided = new AdShowThrottle(adSettings);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
