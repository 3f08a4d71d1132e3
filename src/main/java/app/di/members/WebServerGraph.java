/*
 * Builds the embedded web server's factory graph from the two providers AppComponent2 exposes.
 * webServerProvider feeds the component's context and server-context providers into the handler
 * factories. Some factories take them directly and others take them wrapped as Getters. The
 * handlers then flow through RouteHandlersFactory and WebRouterFactory into WebServerFactory. The
 * state repository is the only node wrapped in DoubleCheck, so file uploads built from one
 * returned provider share a single instance.
 */
package app.di.members;

import android.content.Context;

import javax.inject.Provider;

import app.webserver.ServerContext;
import app.webserver.StateRepositoryFactory;
import app.webserver.WebServerComponent;
import app.webserver.WebServerFactory;
import app.webserver.di.FallbackHandlerFactory;
import app.webserver.di.RouteHandlersFactory;
import app.webserver.di.WebRouterFactory;
import app.webserver.handler.CopyHandlerFactory;
import app.webserver.handler.CreateFolderHandlerFactory;
import app.webserver.handler.DeleteHandlerFactory;
import app.webserver.handler.ExtractHandlerFactory;
import app.webserver.handler.FileDownloadHandlerFactory;
import app.webserver.handler.FileRenameHandlerFactory;
import app.webserver.handler.FileStubHandlerFactory;
import app.webserver.handler.FileUploadHandlerFactory;
import app.webserver.handler.ListDirectoryHandlerFactory;
import app.webserver.handler.MediaStreamHandlerFactory;
import app.webserver.handler.MoveHandlerFactory;
import app.webserver.handler.ResourceHandlerFactory;
import app.webserver.handler.ThumbnailHandlerFactory;
import app.webserver.handler.ZipHandlerFactory;
import app.webserver.storage.LocalStorageFactory;
import dagger.internal.DoubleCheck;
import web.annotation.Getter;

/**
 * The web server's part of AppComponent2: each get() builds a new WebServer with its router, the
 * route handlers and the fallback resource handler, all on the component's context and server
 * context.
 */
final class WebServerGraph {

  private WebServerGraph() {
  }

  /**
   * The intermediate factories are held as raw Provider values, so the final cast to
   * Provider<WebServerComponent> is unchecked.
   */
  @SuppressWarnings("unchecked")
  static Provider<WebServerComponent> webServerProvider(AppComponent2 component) {
    Provider<Context> context = component.contextProvider;
    Provider<ServerContext> host = component.serverContextProvider;
    // The method references defer each get() to when a handler factory calls the Getter, so the
    // component's providers are read lazily rather than captured once here.
    Getter<Context> contextGetter = context::get;
    Getter<ServerContext> hostGetter = host::get;
    Provider stateRepository = DoubleCheck.provider(new StateRepositoryFactory());
    Provider localStorage = new LocalStorageFactory(context);
    Provider routeHandlers = new RouteHandlersFactory(
        new FileUploadHandlerFactory(context, host, stateRepository, localStorage),
        new ListDirectoryHandlerFactory(contextGetter, hostGetter),
        new CreateFolderHandlerFactory(contextGetter, hostGetter),
        new DeleteHandlerFactory(contextGetter, hostGetter),
        new FileDownloadHandlerFactory(host),
        new FileStubHandlerFactory(context, host),
        new ThumbnailHandlerFactory(contextGetter, hostGetter),
        new MediaStreamHandlerFactory(host),
        new FileRenameHandlerFactory(context, host),
        new CopyHandlerFactory(contextGetter, hostGetter),
        new MoveHandlerFactory(contextGetter, hostGetter),
        new ZipHandlerFactory(contextGetter, hostGetter),
        new ExtractHandlerFactory(contextGetter, hostGetter));
    Provider fallback = new FallbackHandlerFactory(new ResourceHandlerFactory(context));
    Provider router = new WebRouterFactory(routeHandlers, fallback);
    // The same server-context provider fills both the first and the fourth argument of
    // WebServerFactory.
    return (Provider) new WebServerFactory(host, context, router, host);
  }
}
