package app.di.providers;

import app.notification.CoroutineUtils;

import core.module.UiThreadScheduler;

public final class UiThreadProvider implements i3.a.b<UiThreadScheduler> {
  public final SchedulerModule module;

  public final i3.a.b<UiThreadScheduler> provider;

  public UiThreadProvider(SchedulerModule module, i3.a.b<UiThreadScheduler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UiThreadScheduler get() {
    UiThreadScheduler provided = provider.get();
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
