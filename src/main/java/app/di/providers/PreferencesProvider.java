package app.di.providers;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.CoroutineUtils;

public final class PreferencesProvider implements i3.a.b<SharedPreferences> {
  public final NetworkModule module;

  public final i3.a.b<Context> provider;

  public PreferencesProvider(NetworkModule module, i3.a.b<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SharedPreferences get() {
    Context context = provider.get();
    SharedPreferences provided = d3.a0.q.a(context);
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
