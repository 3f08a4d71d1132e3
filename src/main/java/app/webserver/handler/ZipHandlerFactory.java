/*
 * Supplies a new ZipHandler on each get call, with its storage root taken from rootProvider at
 * that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link ZipHandler} object.
 */
public final class ZipHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public ZipHandlerFactory(Getter<Context> contextProvider,
                             Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new ZipHandler();
        final Context context = contextProvider.get();
        // The root is set after construction; if rootProvider yields null, ZipHandler.respond
        // answers NOT_FOUND.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
