/*
 * Produces a new ContextUseCase on each get(), passing a Scheduler, a DependencyModule and a
 * Context to its constructor in that order. The field names do not match their types:
 * clientProvider yields the Scheduler and storeProvider the DependencyModule, so keep the argument
 * order intact when editing.
 */
package app.di.factory.session;

import android.content.Context;

import core.module.DependencyModule;
import javax.inject.Provider;
import io.reactivex.rxjava3.core.Scheduler;

public final class SessionProviderFactory implements Provider {
    public final Provider<Scheduler> clientProvider;
    public final Provider<DependencyModule> storeProvider;
    public final Provider<Context> contextProvider;

    public SessionProviderFactory(Provider<Scheduler> clientProvider, Provider<DependencyModule> storeProvider, Provider<Context> contextProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ContextUseCase(this.clientProvider.get(), this.storeProvider.get(), this.contextProvider.get());
    }
}
