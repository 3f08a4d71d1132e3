/*
 * Supplies a new Gson with default settings on each call.
 */
package app.di.providers;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class GsonProvider implements Provider<Gson> {
  public final NetworkModule module;

  public GsonProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // No type adapters or naming policy are registered, so fields map by their Java names.
    Gson provided = new Gson();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
