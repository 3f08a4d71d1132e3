/*
 * Supplies a new ThumbnailHandler on each get call. It sets both the context, which Glide needs,
 * and the storage root read from rootProvider at that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link ThumbnailHandler}.
 */
public final class ThumbnailHandlerFactory implements Getter {

    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public ThumbnailHandlerFactory(Getter<Context> contextProvider,
                                   Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ThumbnailHandler handler = new ThumbnailHandler();
        // The context must be set before respond runs, because every Glide call uses it.
        handler.context = contextProvider.get();
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
