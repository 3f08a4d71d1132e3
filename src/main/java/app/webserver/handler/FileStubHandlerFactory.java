/*
 * Creates a new FileStubHandler on every get() call and sets its inherited storageRoot field from
 * the ServerContext provider.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;

import javax.inject.Provider;

public final class FileStubHandlerFactory implements Provider {
    public final Provider<Context> context;
    public final Provider<ServerContext> config;

    public FileStubHandlerFactory(Provider<Context> getter, Provider<ServerContext> getter2) {
        this.context = getter;
        this.config = getter2;
    }

    @Override
    public Object get() {
        // Typed as ListDirectoryHandler because that class declares the storageRoot field being
        // set.
        ListDirectoryHandler listDirectoryHandler = new FileStubHandler();
        Context context = this.context.get();
        listDirectoryHandler.storageRoot = this.config.get();
        return listDirectoryHandler;
    }
}
