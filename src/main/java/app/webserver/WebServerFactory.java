/*
 * Builds a new WebServer on each get call. The first provider's host goes to the constructor, then
 * context, accessManager and host are assigned from their providers.
 */
package app.webserver;

import android.content.Context;

import app.webserver.di.WebRouter;
import javax.inject.Provider;

public final class WebServerFactory implements Provider {

    public WebServerFactory(Provider<ServerContext> host, Provider<Context> context, Provider<WebRouter> accessManager, Provider<ServerContext> host2) {

        this.hostProvider = host;
		this.host2Provider = host2;
        this.contextProvider = context;
        this.accessManagerProvider = accessManager;
    }

    @Override
    public Object get() {

        ServerContext host = this.hostProvider.get();

        WebServer instance = new WebServer(host);

        instance.context = this.contextProvider.get();
        instance.accessManager = this.accessManagerProvider.get();
        // The host field comes from host2Provider, not the provider passed to the constructor, so
        // the two may differ.
        instance.host = this.host2Provider.get();

        return instance;
    }

    public final Provider<ServerContext> hostProvider;

    public final Provider<ServerContext> host2Provider;

    public final Provider<WebRouter> accessManagerProvider;

    public final Provider<Context> contextProvider;
}
