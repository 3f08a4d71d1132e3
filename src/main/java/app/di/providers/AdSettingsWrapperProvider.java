/*
 * Supplies an AdQueueHolder constructed from the AdSourceState that the injected provider returns.
 */
package app.di.providers;

import ad.display.control.AdQueueHolder;

import app.ads.AdSourceState;
import javax.inject.Provider;

public final class AdSettingsWrapperProvider implements Provider<AdQueueHolder> {
  public final AppModule module;

  public final Provider<AdSourceState> provider;

  public AdSettingsWrapperProvider(AppModule module, Provider<AdSourceState> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdQueueHolder get() {
    // Each call asks for the state again and wraps it in a new holder, so two calls give two
    // separate holders.
    AdSourceState adSettings = provider.get();
    AdQueueHolder provided = new AdQueueHolder(adSettings);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
