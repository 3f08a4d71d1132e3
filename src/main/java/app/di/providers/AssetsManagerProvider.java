package app.di.providers;

import app.notification.CoroutineUtils;

import com.code.app.view.main.utils.AppAssetsManager;

public final class AssetsManagerProvider implements i3.a.b<AppAssetsManager> {
  public final AppModule module;

  public final i3.a.b<AppAssetsManager> provider;

  public AssetsManagerProvider(AppModule module, i3.a.b<AppAssetsManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AppAssetsManager get() {
    AppAssetsManager provided = provider.get();
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
