/*
 * Re-exposes the AppAssetsManager from the wrapped provider under this binding, adding only a null
 * check.
 */
package app.di.providers;


import com.code.app.view.main.utils.AppAssetsManager;
import javax.inject.Provider;

public final class AssetsManagerProvider implements Provider<AppAssetsManager> {
  public final AppModule module;

  public final Provider<AppAssetsManager> provider;

  public AssetsManagerProvider(AppModule module, Provider<AppAssetsManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AppAssetsManager get() {
    // The same object the upstream provider returns is passed through; a null return throws
    // NullPointerException below.
    AppAssetsManager provided = provider.get();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
