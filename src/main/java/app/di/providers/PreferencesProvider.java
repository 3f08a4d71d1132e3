/*
 * Supplies the app's default SharedPreferences, looked up through the androidx PreferenceManager
 * from the context the provider returns.
 */
package app.di.providers;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class PreferencesProvider implements Provider<SharedPreferences> {
  public final NetworkModule module;

  public final Provider<Context> provider;

  public PreferencesProvider(NetworkModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SharedPreferences get() {
    Context context = provider.get();
    // getDefaultSharedPreferences opens the preferences file named after the package, so every
    // caller reads and writes the same key space.
    SharedPreferences provided = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    // Throws NullPointerException if the result is null.
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
