package app.di.providers;

import app.notification.CoroutineUtils;

import data.api.tag.TagApi;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import o3.a1;

import r3.c1;

public final class DiscogsServiceProvider implements i3.a.b<TagApi> {
  public final NetworkModule module;

  public final i3.a.b<o3.i> provider;

  public DiscogsServiceProvider(NetworkModule module, i3.a.b<o3.i> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TagApi get() {
    o3.i cache = provider.get();
    a1 clientBuilder = new a1();
    // DiscogsInterceptor is added to this client only. None of the other clients in this package
    // add it.
    clientBuilder.a(new DiscogsInterceptor());
    clientBuilder.k_2 = cache;
    // The 30 s and 5 s values match the other clients here.
    clientBuilder.c(30L, TimeUnit.SECONDS);
    clientBuilder.b(5L, TimeUnit.SECONDS);
    c1 retrofitBuilder = new c1();
    retrofitBuilder.a("https://api.discogs.com/");
    retrofitBuilder.c(new o3.c1(clientBuilder));
    r3.i1.a.l callAdapterFactory = r3.i1.a.l.b();
    retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    r3.j1.a.a converterFactory = r3.j1.a.a.b();
    retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
    // requireNonNull above stops the build with "factory == null" if either factory comes back
    // null.
    TagApi provided = (TagApi) retrofitBuilder.b().b(TagApi.class);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
