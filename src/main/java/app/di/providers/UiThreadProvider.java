/*
 * Re-exposes the UiThreadScheduler from the wrapped provider under this binding, adding only a
 * null check.
 */
package app.di.providers;


import core.module.UiThreadScheduler;
import javax.inject.Provider;

public final class UiThreadProvider implements Provider<UiThreadScheduler> {
  public final SchedulerModule module;

  public final Provider<UiThreadScheduler> provider;

  public UiThreadProvider(SchedulerModule module, Provider<UiThreadScheduler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UiThreadScheduler get() {
    // The scheduler from the upstream provider is returned unchanged; a null return throws
    // NullPointerException below.
    UiThreadScheduler provided = provider.get();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
