/*
 * Supplies a new CopyHandler on each get call. The handler's storage root is read from
 * rootProvider at that moment, so each call returns a separate handler.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link CopyHandler} object.
 */
public final class CopyHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public CopyHandlerFactory(Getter<Context> contextProvider,
                              Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new CopyHandler();
        final Context context = contextProvider.get();
        // The root is set after construction; if rootProvider yields null, CopyHandler.respond
        // answers NOT_FOUND.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
