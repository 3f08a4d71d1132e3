/*
 * Exposes RxJava's shared I/O scheduler, whose thread pool grows as needed for blocking work.
 */
package app.di.providers;


import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class IoSchedulerProvider implements Provider<Scheduler> {
  public final SchedulerModule module;

  public IoSchedulerProvider(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Schedulers.io() returns the same scheduler instance on every call, so every injection point
    // shares its cached threads.
    Scheduler provided = Schedulers.io();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
