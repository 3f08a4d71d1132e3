/*
 * Builds a TagApi client for the Discogs API. Its OkHttp client adds an auth interceptor, the
 * shared response cache and a host-rewriting interceptor, uses 30-second reads and 5-second
 * connects, and parses Gson into RxJava 3 types. Each get() builds a new OkHttp client, Retrofit
 * and proxy.
 */
package app.di.providers;


import data.api.tag.TagApi;

import java.util.Objects;
import java.util.concurrent.TimeUnit;


import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DiscogsServiceProvider implements Provider<TagApi> {
  public final NetworkModule module;

  public final Provider<Cache> provider;

  public DiscogsServiceProvider(NetworkModule module, Provider<Cache> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TagApi get() {
    Cache cache = provider.get();
    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    // Application interceptors run in the order they are added, so AuthInterceptor sees each
    // request before the CloudHosts interceptor does.
    clientBuilder.addInterceptor(new AuthInterceptor());
    // Only the Cache object comes from the provider; the client itself is new per call and uses
    // OkHttp's default dispatcher.
    clientBuilder.cache(cache);
    // Points the lookup host at the local server when a run names one (app.cloud.viewer.CloudHosts).
    clientBuilder.addInterceptor(app.cloud.viewer.CloudHosts.interceptor);
    // A response that stalls for 30 seconds between reads fails the call, while connecting has
    // only 5 seconds.
    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
    clientBuilder.connectTimeout(5L, TimeUnit.SECONDS);
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl("https://api.discogs.com/");
    retrofitBuilder.client(clientBuilder.build());
    RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
    retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    GsonConverterFactory converterFactory = GsonConverterFactory.create();
    retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
    // create() returns a proxy whose methods go through this client, so both interceptors apply to
    // every TagApi call.
    TagApi provided = (TagApi) retrofitBuilder.build().create(TagApi.class);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
