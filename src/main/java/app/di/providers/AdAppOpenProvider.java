/*
 * Supplies an AdQueueRunner built around the AdSourceState that the injected provider returns.
 */
package app.di.providers;

import ad.display.control.AdQueueRunner;

import app.ads.AdSourceState;
import javax.inject.Provider;

public final class AdAppOpenProvider implements Provider<AdQueueRunner> {
  public final AppModule module;

  public final Provider<AdSourceState> provider;

  public AdAppOpenProvider(AppModule module, Provider<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdQueueRunner get() {
    // The state provider is asked on every call, and each call constructs a new runner around
    // whatever state instance comes back.
    AdSourceState adSettings = provider.get();
    AdQueueRunner provided = new AdQueueRunner(adSettings);
    // Throws NullPointerException on a null result, which a constructor call cannot produce.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
