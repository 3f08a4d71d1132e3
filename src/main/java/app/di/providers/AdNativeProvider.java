/*
 * Supplies an AdShowHandler built from the AdSourceState the injected provider returns, the same
 * construction used for the other AdShowHandler bindings.
 */
package app.di.providers;

import ad.display.control.AdShowHandler;

import app.ads.AdSourceState;
import javax.inject.Provider;

public final class AdNativeProvider implements Provider<AdShowHandler> {
  public final AppModule module;

  public final Provider<AdSourceState> provider;

  public AdNativeProvider(AppModule module, Provider<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdShowHandler get() {
    // A new handler is made per call around the state the upstream provider returns.
    AdSourceState adSettings = provider.get();
    AdShowHandler provided = new AdShowHandler(adSettings);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
