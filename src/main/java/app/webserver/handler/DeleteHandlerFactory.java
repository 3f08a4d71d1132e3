/*
 * Supplies a new DeleteHandler on each get call, with its storage root read from rootProvider at
 * that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link DeleteHandler} object.
 */
public final class DeleteHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public DeleteHandlerFactory(Getter<Context> contextProvider,
                                Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new DeleteHandler();
        final Context context = contextProvider.get();
        // The root is set after construction; if it is null, DeleteHandler.respond answers
        // NOT_FOUND without touching any files.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
