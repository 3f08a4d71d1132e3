/*
 * Builds the Retrofit client for the app's own server. The OkHttp client comes from one provider
 * and the server root from a string in the assets manager. Responses are parsed with Gson and
 * returned as RxJava 3 types. Each get() calls both providers again and builds a new Retrofit.
 */
package app.di.providers;

import com.code.app.view.main.utils.AppAssetsManager;

import app.model.Marker;

import java.util.Objects;


import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppRetrofitProvider implements Provider<Retrofit> {
  public final NetworkModule module;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Marker> appAssetsProvider;

  public AppRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider,
      Provider<Marker> appAssetsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appAssetsProvider = appAssetsProvider;
  }

  @Override
  public Retrofit get() {
    OkHttpClient client = clientProvider.get();
    Marker appAssets = appAssetsProvider.get();
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    // The Marker is cast to AppAssetsManager, so any other Marker implementation throws
    // ClassCastException here; a null string stops at checkNotNull below with
    // NullPointerException.
    String serverUrl = ((AppAssetsManager) appAssets).getString("static_server_url");
    Intrinsics.checkNotNull(serverUrl);
    // Base URL is <server>/apps/<app name without spaces>/
    retrofitBuilder.baseUrl(serverUrl + "/apps/" + StringsKt.replace("Flowie Music", " ", "", false) + "/");
    // For a server string S, the base URL set above is S, then /apps/, then the two-word name with
    // its space removed, then /. Retrofit requires a base URL that has a path to end in a slash.
    retrofitBuilder.client(client);
    RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
    // requireNonNull fails with "factory == null" before the builder gets a null factory.
    retrofitBuilder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    GsonConverterFactory converterFactory = GsonConverterFactory.create();
    retrofitBuilder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
    // build() throws IllegalStateException if no base URL was set, so the baseUrl call above must
    // come first.
    Retrofit provided = retrofitBuilder.build();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
