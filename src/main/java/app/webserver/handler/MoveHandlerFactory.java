/*
 * Supplies a new MoveHandler on each get call, with its storage root taken from rootProvider at
 * that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link MoveHandler} object.
 */
public final class MoveHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public MoveHandlerFactory(Getter<Context> contextProvider,
                              Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new MoveHandler();
        final Context context = contextProvider.get();
        // The root is set after construction; a null root makes MoveHandler.respond return
        // NOT_FOUND.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
