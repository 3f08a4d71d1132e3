/*
 * Routes each NanoHTTPD request: an extensionless path is normalized and looked up in the shared
 * RouteHandlers map, which is built on first use, and a matching handler answers. Every other
 * request, including unmatched extensionless paths, goes to the fallback ResourceHandler; only
 * when that is absent does the router answer 404 with a JSON body from ResponseData.
 */
package app.webserver.di;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.angolix.app.webserver.model.ResponseData;

import app.webserver.handler.RequestHandler;
import app.webserver.handler.ResourceHandler;

import fi.iki.elonen.NanoHTTPD;


import java.util.Map;

import javax.inject.Inject;

public class WebRouter {
    @Inject
    public RouteHandlers        routeHandlers;
    @Inject
    public FallbackHandlerHolder  fallback;

    @Inject
    public WebRouter() {}

    /**
     * Drops one trailing slash, adds a leading slash if absent and maps the root to /index.html;
     * e.g. "files/list/" becomes "/files/list", while "", "/" and "//" all become "/index.html".
     * Requires a non-null uri.
     */
    public static String normalizePath(String uri) {
        String slash = "/";

        if (uri.length() > 0 && uri.charAt(uri.length() - 1) == slash.charAt(0))
            uri = uri.substring(0, uri.length() - 1);

        if (!uri.startsWith(slash))
            uri = slash + uri;

        if (uri.equals(slash))
            uri += "index.html";

        return uri;
    }

    /**
     * Releases the route handlers, then clears the fallback handler's context; the null checks let
     * release() run more than once, but serve() must not be called afterwards because it reads
     * fallback.handler unchecked.
     */
    public void release() {
        if (routeHandlers != null) {
            routeHandlers.release();
            routeHandlers = null;
        }
        
        if (fallback != null) {
            if (fallback.handler != null) {
                fallback.handler.context = null;
                fallback.handler = null;
            }
            
            fallback = null;
        }

    }

    public NanoHTTPD.Response serve(final NanoHTTPD.IHTTPSession session) {

        String rawUri = session.getUri();

        // The map lookup uses this normalized form, so "/files/list/" matches "/files/list",
        // whereas the extension test just below runs on the raw URI.
        String uri = normalizePath(rawUri);
        
        // Paths without a file extension are routed to the API handlers.
        if (isFileRequest(rawUri)) {
            RouteHandlers r  = routeHandlers;
            Map<String,
            RequestHandler> m = RouteHandlers.handlerMap;

            RequestHandler h;
            // Locking the shared map stops two first requests from filling it at once and lets the
            // lookup see either an empty or a fully filled map.
            synchronized (m) {
            if (m.size() == 0) {
                m.put("/upload",            r.uploadHandler);
                m.put("/files/list",        r.listHandler);
                m.put("/files/create",      r.createHandler);
                m.put("/files/delete",      r.deleteHandler);
                m.put("/files/download",    r.downloadHandler);
                m.put("/files/open",        r.openHandler);
                m.put("/files/thumbnail",   r.thumbnailHandler);
                m.put("/files/stream",      r.streamHandler);
                m.put("/files/rename",      r.renameHandler);
                m.put("/files/copy",        r.copyHandler);
                m.put("/files/cut",         r.cutHandler);
                m.put("/files/zip",         r.zipHandler);
                m.put("/files/unzip",       r.unzipHandler);
            }

            h = m.get(uri);
            }
            
            if (h != null) {
                return h.handle(session);
            }
        }
        
        // Otherwise, try static resource handler:

        ResourceHandler handler = fallback.handler;

        if (handler != null) {
            return handler.handle(session);
        }

        // No handler: answer 404 with a JSON body.
        ResponseData response = ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND);
        
        // The one-argument newFixedLengthResponse answers 200 OK with an HTML MIME type, so the
        // status has to be set to 404 on the next line.
        NanoHTTPD.Response httpResp = NanoHTTPD.newFixedLengthResponse(response.toJson());
        httpResp.setStatus(NanoHTTPD.Response.Status.NOT_FOUND);

        return httpResp;
    }
    
    /**
     * True only for a non-empty URI other than "/" for which MimeTypeMap finds no extension; e.g.
     * "/files/list" gives true and "/app.js" gives false.
     */
    public final boolean isFileRequest(String uri) {
        String ext  = MimeTypeMap.getFileExtensionFromUrl(uri);
        boolean noExt = TextUtils.isEmpty(ext);
        return !uri.equals("/") && !TextUtils.isEmpty(uri) && noExt;
    }
}
