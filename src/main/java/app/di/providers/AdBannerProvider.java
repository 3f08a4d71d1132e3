/*
 * Supplies an AdShowThrottle built around the AdSourceState from the injected provider.
 */
package app.di.providers;

import ad.display.control.AdShowThrottle;

import app.ads.AdSourceState;
import javax.inject.Provider;

public final class AdBannerProvider implements Provider<AdShowThrottle> {
  public final AppModule module;

  public final Provider<AdSourceState> provider;

  public AdBannerProvider(AppModule module, Provider<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdShowThrottle get() {
    // Each get() asks for the state again and wraps it in a new throttle, so two calls give two
    // separate throttles.
    AdSourceState adSettings = provider.get();
    AdShowThrottle provided = new AdShowThrottle(adSettings);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
