package app.di.factory.session;

import android.content.Context;

import core.module.DependencyModule;

/**
 * Builds a ContextUseCase. Each get() asks every provider once and returns a fresh object, so
 * nothing is cached here. Arguments are evaluated left to right: client, then store, then context.
 */
public final class SessionProviderFactory implements i3.a.b {
    public final i3.a.b<h3.a.j.b.k> clientProvider;
    public final i3.a.b<DependencyModule> storeProvider;
    public final i3.a.b<Context> contextProvider;

    public SessionProviderFactory(i3.a.b<h3.a.j.b.k> clientProvider, i3.a.b<DependencyModule> storeProvider, i3.a.b<Context> contextProvider) {
        this.clientProvider = clientProvider;
        // storeProvider supplies the DependencyModule, not a store type; the name does not match
        // what it carries.
        this.storeProvider = storeProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ContextUseCase(this.clientProvider.get(), this.storeProvider.get(), this.contextProvider.get());
    }
}
