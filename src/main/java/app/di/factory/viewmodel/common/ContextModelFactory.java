/*
 * Builds a new OneDriveAuthenticator on each get() from a Context and an AuthTokenProvider;
 * modelProvider is the one that supplies the AuthTokenProvider. Both are fetched on every call, so
 * the authenticator gets whatever instances those providers return at that time.
 */
package app.di.factory.viewmodel.common;

import android.content.Context;
import javax.inject.Provider;

public final class ContextModelFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<AuthTokenProvider> modelProvider;

    public ContextModelFactory(Provider<Context> contextProvider, Provider<AuthTokenProvider> modelProvider) {
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public Object get() {
        return new OneDriveAuthenticator(this.contextProvider.get(), this.modelProvider.get());
    }
}
