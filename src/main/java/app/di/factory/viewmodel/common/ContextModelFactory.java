package app.di.factory.viewmodel.common;

import android.content.Context;

public final class ContextModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<AuthTokenProvider> modelProvider;

    public ContextModelFactory(i3.a.b<Context> contextProvider, i3.a.b<AuthTokenProvider> modelProvider) {
        this.contextProvider = contextProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public Object get() {
        // Both the Context and the AuthTokenProvider are fetched again on each call, so every
        // authenticator gets whatever those providers hand out at that moment.
        return new OneDriveAuthenticator(this.contextProvider.get(), this.modelProvider.get());
    }
}
