/*
 * Creates a new FileDownloadHandler on every get() call, reading the current ServerContext from
 * the provider each time and setting it on the handler's config field.
 */
package app.webserver.handler;

import app.webserver.ServerContext;

import javax.inject.Provider;

public final class FileDownloadHandlerFactory implements Provider {
    public final Provider<ServerContext> config;

    public FileDownloadHandlerFactory(Provider<ServerContext> getter) {
        this.config = getter;
    }

    @Override
    public Object get() {
        FileDownloadHandler fileDownloadHandler = new FileDownloadHandler();
        fileDownloadHandler.config = this.config.get();
        return fileDownloadHandler;
    }
}
