/*
 * Creates a new MediaStreamHandler on every get() call and sets its config from the current value
 * of the ServerContext provider.
 */
package app.webserver.handler;

import app.webserver.ServerContext;

import javax.inject.Provider;

public final class MediaStreamHandlerFactory implements Provider {
    public final Provider<ServerContext> config;

    public MediaStreamHandlerFactory(Provider<ServerContext> getter) {
        this.config = getter;
    }

    @Override
    public Object get() {
        MediaStreamHandler mediaStreamHandler = new MediaStreamHandler();
        mediaStreamHandler.config = this.config.get();
        return mediaStreamHandler;
    }
}
