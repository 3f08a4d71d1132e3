/*
 * Creates a new FileUploadHandler on every get() call and fills its context, server config, event
 * repository and media-scan storage from the four providers given to the constructor.
 * uploadFactory is left null, so each new handler builds its own parser on first upload.
 */
package app.webserver.handler;

import android.content.Context;

import app.webserver.ServerContext;
import app.webserver.StateRepository;
import app.webserver.storage.LocalStorage;

import javax.inject.Provider;

public final class FileUploadHandlerFactory implements Provider {
    public final Provider<Context> context;
    public final Provider<ServerContext> config;
    public final Provider<StateRepository> uploadEvents;
    public final Provider<LocalStorage> mediaScanState;

    public FileUploadHandlerFactory(Provider<Context> getter, Provider<ServerContext> getter2, Provider<StateRepository> getter3, Provider<LocalStorage> getter4) {
        this.context = getter;
        this.config = getter2;
        this.uploadEvents = getter3;
        this.mediaScanState = getter4;
    }

    @Override
    public Object get() {
        FileUploadHandler fileUploadHandler = new FileUploadHandler();
        fileUploadHandler.context = this.context.get();
        fileUploadHandler.config = this.config.get();
        fileUploadHandler.uploadEvents = this.uploadEvents.get();
        fileUploadHandler.mediaScanState = this.mediaScanState.get();
        return fileUploadHandler;
    }
}
