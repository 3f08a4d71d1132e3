/*
 * Supplies a new CreateFolderHandler on each get call, with its storage root taken from
 * rootProvider at that moment.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import web.annotation.Getter;

/**
 * Creates a {@link CreateFolderHandler} object.
 */
public final class CreateFolderHandlerFactory implements Getter {

    public final Getter<Context> contextProvider;
    public final Getter<ServerContext> rootProvider;

    public CreateFolderHandlerFactory(Getter<Context> contextProvider,
                                      Getter<ServerContext> rootProvider) {
        this.contextProvider = contextProvider;
        this.rootProvider = rootProvider;
    }

    @Override
    public Object get() {
        ListDirectoryHandler handler = new CreateFolderHandler();
        final Context context = contextProvider.get();
        // The root is assigned after construction; a null from rootProvider makes the handler's
        // respond answer NOT_FOUND for every request.
        handler.storageRoot = rootProvider.get();
        return handler;
    }
}
