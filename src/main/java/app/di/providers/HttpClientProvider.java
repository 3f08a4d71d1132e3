/*
 * Builds a plain OkHttp client over the injected cache with a 30-second read timeout and a
 * 5-second connect timeout, and no interceptors.
 */
package app.di.providers;


import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Provider<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<Cache> provider;

  public HttpClientProvider(NetworkModule module, Provider<Cache> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds a new client, so the cache's scoping, not this provider, decides whether
    // clients share stored responses.
    Cache cache = provider.get();
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.cache(cache);
    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    // With these values a host that does not accept a connection within 5 seconds fails fast,
    // while slow responses get 30 seconds between reads.
    clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
    OkHttpClient provided = clientBuilder.build();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
