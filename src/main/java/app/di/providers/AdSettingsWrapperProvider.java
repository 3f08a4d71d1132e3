package app.di.providers;

import ad.display.control.AdQueueHolder;

import app.ads.AdSourceState;
import app.notification.CoroutineUtils;

public final class AdSettingsWrapperProvider implements i3.a.b<AdQueueHolder> {
  public final AppModule module;

  public final i3.a.b<AdSourceState> provider;

  public AdSettingsWrapperProvider(AppModule module, i3.a.b<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdQueueHolder get() {
    AdSourceState adSettings = provider.get();
    AdQueueHolder provided = new AdQueueHolder(adSettings);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
