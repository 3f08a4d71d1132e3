package app.di.providers;

import app.notification.CoroutineUtils;

import h3.a.j.b.k;

public final class ComputationSchedulerProvider implements i3.a.b<k> {
  public final SchedulerModule module;

  public ComputationSchedulerProvider(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public k get() {
    k provided = h3.a.j.h.i.a;
    CoroutineUtils.checkNotNull(provided);
    return provided;
  }
}
