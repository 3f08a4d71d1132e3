package app.di.providers;

import ad.display.control.AdShowHandler;

import app.ads.AdSourceState;
import app.notification.CoroutineUtils;

public final class AdInterstitialProvider implements i3.a.b<AdShowHandler> {
  public final AppModule module;

  public final i3.a.b<AdSourceState> provider;

  public AdInterstitialProvider(AppModule module, i3.a.b<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdShowHandler get() {
    AdSourceState adSettings = provider.get();
    AdShowHandler provided = new AdShowHandler(adSettings);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
