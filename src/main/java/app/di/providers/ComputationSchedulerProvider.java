/*
 * Exposes RxJava's shared computation scheduler, a fixed pool sized to the available processors.
 */
package app.di.providers;


import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class ComputationSchedulerProvider implements Provider<Scheduler> {
  public final SchedulerModule module;

  public ComputationSchedulerProvider(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Schedulers.computation() returns the same scheduler instance on every call, so every
    // injection point shares one pool.
    Scheduler provided = Schedulers.computation();
    dagger.internal.Preconditions.checkNotNullFromProvides(provided);
    return provided;
  }
}
