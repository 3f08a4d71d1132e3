/*
 * Creates a new FileRenameHandler on every get() call and puts the current ServerContext from the
 * provider into its inherited storageRoot field.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import javax.inject.Provider;

public final class FileRenameHandlerFactory implements Provider {
    public final Provider<Context> context;
    public final Provider<ServerContext> config;

    public FileRenameHandlerFactory(Provider<Context> getter, Provider<ServerContext> getter2) {
        this.context = getter;
        this.config = getter2;
    }

    @Override
    public Object get() {
        // Typed as the parent class because storageRoot is declared on ListDirectoryHandler.
        ListDirectoryHandler listDirectoryHandler = new FileRenameHandler();
        Context context = this.context.get();
        listDirectoryHandler.storageRoot = this.config.get();
        return listDirectoryHandler;
    }
}
