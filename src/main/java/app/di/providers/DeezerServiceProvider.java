package app.di.providers;

import app.notification.CoroutineUtils;

import data.api.deezer.DeezerArtistApi;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import o3.a1;
import o3.e0;

import r3.c1;

public final class DeezerServiceProvider implements i3.a.b<DeezerArtistApi> {
  public final NetworkModule module;

  public final i3.a.b<o3.i> provider;

  public DeezerServiceProvider(NetworkModule module, i3.a.b<o3.i> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeezerArtistApi get() {
    o3.i cache = provider.get();
    a1 clientBuilder = new a1();
    clientBuilder.k_2 = cache;
    // These are the same 30 s and 5 s settings used by HttpClientProvider and
    // DiscogsServiceProvider, so keep them in step.
    clientBuilder.c(30L, TimeUnit.SECONDS);
    clientBuilder.b(5L, TimeUnit.SECONDS);
    // A fresh e0 is made per call, so the two values of 2 below apply to this client only.
    e0 dispatcher = new e0();
    // Each field is written under the object's own lock, and d() follows each write.
    synchronized (dispatcher) {
      dispatcher.a_3 = 2;
    }
    dispatcher.d();
    synchronized (dispatcher) {
      dispatcher.b = 2;
    }
    dispatcher.d();
    clientBuilder.a = dispatcher;
    c1 retrofitBuilder = new c1();
    retrofitBuilder.a("https://api.deezer.com/");
    retrofitBuilder.c(new o3.c1(clientBuilder));
    r3.i1.a.l callAdapterFactory = r3.i1.a.l.b();
    // requireNonNull fails with "factory == null" if b() returns null, before the builder is
    // finished.
    retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    r3.j1.a.a converterFactory = r3.j1.a.a.b();
    retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
    DeezerArtistApi provided = (DeezerArtistApi) retrofitBuilder.b().b(DeezerArtistApi.class);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
