/*
 * Holds the single injectable ResourceHandler that WebRouter uses when no API route answers a
 * request.
 */
package app.webserver.di;

import app.webserver.handler.ResourceHandler;

import javax.inject.Inject;

public class FallbackHandlerHolder {
    @Inject
    public ResourceHandler handler;

    @Inject
    public FallbackHandlerHolder() {}
}
