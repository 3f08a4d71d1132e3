package app.di.providers;

import ad.display.control.AdQueueRunner;

import app.ads.AdSourceState;
import app.notification.CoroutineUtils;

public final class AdAppOpenProvider implements i3.a.b<AdQueueRunner> {
  public final AppModule module;

  public final i3.a.b<AdSourceState> provider;

  public AdAppOpenProvider(AppModule module, i3.a.b<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdQueueRunner get() {
    AdSourceState adSettings = provider.get();
    AdQueueRunner provided = new AdQueueRunner(adSettings);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
