package app.di.providers;

import app.notification.CoroutineUtils;

import h3.a.j.b.k;

public final class IoSchedulerProvider implements i3.a.b<k> {
  public final SchedulerModule module;

  public IoSchedulerProvider(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public k get() {
    k provided = h3.a.j.h.i.b;
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
