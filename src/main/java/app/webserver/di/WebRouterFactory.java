/*
 * Provider that, on each get(), creates a new WebRouter and sets its routeHandlers and fallback
 * fields from the two injected providers, returning the router as Object.
 */
package app.webserver.di;

import javax.inject.Provider;

public final class WebRouterFactory implements Provider {
    public final Provider<RouteHandlers>         routeHandlers;
    public final Provider<FallbackHandlerHolder>   fallback;

    public WebRouterFactory(
                            Provider<RouteHandlers>   routeHandlers,
                            Provider<FallbackHandlerHolder> fallback
                          )
    {
        this.routeHandlers = routeHandlers;
        this.fallback      = fallback;
    }

    @Override
    public Object get() {
        WebRouter webRouter = new WebRouter();

        // Both fields must be filled before serve() runs, since serve() reads fallback.handler
        // unchecked and, while the route map is empty, routeHandlers too.
        webRouter.routeHandlers = routeHandlers.get();
        webRouter.fallback      = fallback.get();

        return webRouter;
    }
}
