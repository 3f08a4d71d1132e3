package app.di.providers;

import com.code.app.view.main.utils.AppAssetsManager;

import app.model.Marker;
import app.notification.CoroutineUtils;

import java.util.Objects;

import o3.c1;

import r3.d1;

public final class AppRetrofitProvider implements i3.a.b<d1> {
  public final NetworkModule module;

  public final i3.a.b<c1> clientProvider;

  public final i3.a.b<Marker> appAssetsProvider;

  public AppRetrofitProvider(NetworkModule module, i3.a.b<c1> clientProvider,
      i3.a.b<Marker> appAssetsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appAssetsProvider = appAssetsProvider;
  }

  @Override
  public d1 get() {
    c1 client = clientProvider.get();
    // appAssetsProvider is typed as Marker, but the cast below needs an AppAssetsManager, or it
    // throws ClassCastException.
    Marker appAssets = appAssetsProvider.get();
    r3.c1 retrofitBuilder = new r3.c1();
    String serverUrl = ((AppAssetsManager) appAssets).getString("static_server_url");
    // serverUrl is joined by plain concatenation, so a trailing slash in it gives "//apps" in the
    // base URL.
    k3.t.c.k.c(serverUrl);
    // Base URL is <server>/apps/<app name without spaces>/
    retrofitBuilder.a(serverUrl + "/apps/" + k3.y.f.u("Flowie Music", " ", "", false, 4) + "/");
    // This uses the client from clientProvider, unlike the other service providers, which each
    // build their own.
    retrofitBuilder.c(client);
    r3.i1.a.l callAdapterFactory = r3.i1.a.l.b();
    retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
    r3.j1.a.a converterFactory = r3.j1.a.a.b();
    retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
    d1 provided = retrofitBuilder.b();
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
