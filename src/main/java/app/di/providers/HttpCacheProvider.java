/*
 * Supplies an OkHttp response cache stored in the app's cache directory, taken from the context
 * the injected provider returns.
 */
package app.di.providers;

import android.content.Context;


import java.io.File;
import javax.inject.Provider;
import okhttp3.Cache;

public final class HttpCacheProvider implements Provider<Cache> {
  public final NetworkModule module;

  public final Provider<Context> provider;

  public HttpCacheProvider(NetworkModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Cache get() {
    Context context = provider.get();
    // The cache directory is asked for on each call, and each get() makes a new Cache object over
    // that same directory.
    File cacheDir = context.getCacheDir();
    // 10 MiB cache in the app's cache directory
    Cache provided = new Cache(cacheDir, 10485760L);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
