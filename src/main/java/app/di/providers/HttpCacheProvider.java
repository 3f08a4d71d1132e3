package app.di.providers;

import android.content.Context;

import app.notification.CoroutineUtils;

import java.io.File;

public final class HttpCacheProvider implements i3.a.b<o3.i> {
  public final NetworkModule module;

  public final i3.a.b<Context> provider;

  public HttpCacheProvider(NetworkModule module, i3.a.b<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public o3.i get() {
    Context context = provider.get();
    // The cache lives in the app's cache directory, which the platform may clear when storage runs
    // low. 10485760 = 10 × 1024 × 1024 bytes.
    File cacheDir = context.getCacheDir();
    // 10 MiB cache in the app's cache directory
    o3.i provided = new o3.i(cacheDir, 10485760L);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
