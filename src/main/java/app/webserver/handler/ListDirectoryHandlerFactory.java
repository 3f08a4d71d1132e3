/*
 * Supplies a new ListDirectoryHandler on each get call, with its storage root read from
 * rootProvider at that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link ListDirectoryHandler} object.
 */
public final class ListDirectoryHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public ListDirectoryHandlerFactory(Getter<Context> contextProvider,
                                       Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new ListDirectoryHandler();
        final Context context = contextProvider.get();
        // Assigned after construction; if rootProvider yields null, every request to this handler
        // answers NOT_FOUND.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
