package app.di.providers;


import data.api.deezer.DeezerArtistApi;

import java.util.Objects;
import java.util.concurrent.TimeUnit;


import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DeezerServiceProvider implements Provider<DeezerArtistApi> {
  public final NetworkModule module;

  public final Provider<Cache> provider;

  public DeezerServiceProvider(NetworkModule module, Provider<Cache> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeezerArtistApi get() {
    Cache cache = provider.get();
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    clientBuilder.cache(cache);
    // Points the lookup host at the local server when a run names one (app.cloud.viewer.CloudHosts).
    clientBuilder.addInterceptor(app.cloud.viewer.CloudHosts.interceptor);
    // These are the same 30 s and 5 s settings used by HttpClientProvider and
    // DiscogsServiceProvider, so keep them in step.
    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
    // A fresh Dispatcher is made per call, so the two values of 2 below apply to this client only.
    Dispatcher dispatcher = new Dispatcher();
    // Each setter writes under the dispatcher's own lock and then promotes waiting calls.
    dispatcher.setMaxRequests(2);
    dispatcher.setMaxRequestsPerHost(2);
    clientBuilder.dispatcher(dispatcher);
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl("https://api.deezer.com/");
    retrofitBuilder.client(clientBuilder.build());
    RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
    // requireNonNull fails with "factory == null" if create() returns null, before the builder is
    // finished.
    retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    GsonConverterFactory converterFactory = GsonConverterFactory.create();
    retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
    DeezerArtistApi provided = (DeezerArtistApi) retrofitBuilder.build().create(DeezerArtistApi.class);
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
