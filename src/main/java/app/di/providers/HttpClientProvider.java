package app.di.providers;

import app.notification.CoroutineUtils;

import java.util.concurrent.TimeUnit;

import o3.a1;
import o3.c1;

public final class HttpClientProvider implements i3.a.b<c1> {
  public final NetworkModule module;

  public final i3.a.b<o3.i> provider;

  public HttpClientProvider(NetworkModule module, i3.a.b<o3.i> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public c1 get() {
    o3.i cache = provider.get();
    // A new client is built per call around the provided cache, with the same timeouts as the
    // service-specific clients.
    a1 clientBuilder = new a1();
    clientBuilder.k_2 = cache;
    clientBuilder.c(30L, TimeUnit.SECONDS);
    clientBuilder.b(5L, TimeUnit.SECONDS);
    c1 provided = new c1(clientBuilder);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
