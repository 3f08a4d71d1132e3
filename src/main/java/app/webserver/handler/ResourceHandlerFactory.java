/*
 * Creates a new ResourceHandler on every get() call and sets its Context from the provider's
 * current value.
 */
package app.webserver.handler;

import android.content.Context;

import javax.inject.Provider;

public final class ResourceHandlerFactory implements Provider {
    public final Provider<Context> context;

    public ResourceHandlerFactory(Provider<Context> getter) {
        this.context = getter;
    }

    @Override
    public Object get() {
        ResourceHandler resourceHandler = new ResourceHandler();
        resourceHandler.context = this.context.get();
        return resourceHandler;
    }
}
