/*
 * Re-exposes the RemoveAdsEntitlement from the wrapped provider under this binding, adding only a
 * null check.
 */
package app.di.providers;


import app.ui.ads.RemoveAdsEntitlement;
import javax.inject.Provider;

public final class AdSettingsProvider implements Provider<RemoveAdsEntitlement> {
  public final AppModule module;

  public final Provider<RemoveAdsEntitlement> provider;

  public AdSettingsProvider(AppModule module, Provider<RemoveAdsEntitlement> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RemoveAdsEntitlement get() {
    // No new object is made: callers get exactly what the upstream provider returns, and a null
    // return throws NullPointerException below.
    RemoveAdsEntitlement provided = provider.get();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
