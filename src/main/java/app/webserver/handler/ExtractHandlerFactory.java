/*
 * Supplies a new ExtractHandler on each get call, with its storage root taken from rootProvider
 * when get is invoked.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link ExtractHandler} object.
 */
public final class ExtractHandlerFactory implements Getter {
    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public ExtractHandlerFactory(Getter<Context> contextProvider,
                                 Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new ExtractHandler();
        final Context context = contextProvider.get();
        // The root is set after construction; a null root makes ExtractHandler.respond return
        // NOT_FOUND.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
