package app.webserver;

import android.content.Context;

import app.webserver.di.WebRouter;

public final class WebServerFactory implements i3.a.b {

    public WebServerFactory(i3.a.b<ServerContext> host, i3.a.b<Context> context, i3.a.b<WebRouter> accessManager, i3.a.b<ServerContext> host2) {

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
        instance.host = this.host2Provider.get();

        return instance;
    }

    public final i3.a.b<ServerContext> hostProvider;

    public final i3.a.b<ServerContext> host2Provider;

    public final i3.a.b<WebRouter> accessManagerProvider;

    public final i3.a.b<Context> contextProvider;
}
