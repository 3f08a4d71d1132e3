/*
 * Provider that, on each get() call, creates a new FallbackHandlerHolder, fills its handler field
 * from the injected ResourceHandler provider and returns the holder typed as Object.
 */
package app.webserver.di;

import app.webserver.handler.ResourceHandler;

import javax.inject.Provider;

public final class FallbackHandlerFactory implements Provider {
    public final Provider<ResourceHandler> handlerProvider;

    public FallbackHandlerFactory(
                            Provider<ResourceHandler> handlerProvider
                          )
    {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        FallbackHandlerHolder h = new FallbackHandlerHolder();

        h.handler  = handlerProvider.get();
        
        return h;
    }
}
