/*
 * Re-exposes the AdResources from the wrapped provider under this binding, adding only a null
 * check.
 */
package app.di.providers;


import app.ui.ads.AdResources;
import javax.inject.Provider;

public final class ManagerProvider implements Provider<AdResources> {
  public final AppModule module;

  public final Provider<AdResources> provider;

  public ManagerProvider(AppModule module, Provider<AdResources> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdResources get() {
    // The upstream object is passed through unchanged; a null return throws NullPointerException
    // below.
    AdResources provided = provider.get();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
