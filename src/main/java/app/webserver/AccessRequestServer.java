/*
 * Gates POST requests for file paths per client, keyed by an AccessSession hash looked up in the
 * WebServer's sessions map. Known clients can poll their access status or, once allowed, reach the
 * WebRouter. Unknown clients are handed to the listener. Every other request goes straight to the
 * WebRouter.
 */
package app.webserver;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import app.webserver.di.WebRouter;

public class AccessRequestServer extends NanoHTTPD {

    /**
     * Supplies the sessions map, the WebRouter and the listener. The map is read through this
     * reference, so both servers see the same entries.
     */
    public final WebServer webServer;

    public AccessRequestServer(WebServer httpServer, int port) {

        super(port);

        this.webServer = httpServer;
    }

    @Override
    public Response serve(NanoHTTPD.IHTTPSession request) {

        AccessSession session = new AccessSession(request.getRemoteIpAddress(), request.getRemoteHostName());
        String url = request.getUri();

        String status = null;

        // Only POSTs that the WebRouter classes as file requests are gated; anything else skips
        // the access check.
        if (request.getMethod() == Method.POST && webServer.accessManager.isFileRequest(url)) {
            if (webServer.sessions.get(session.hash) != null) {
                // client is already known
                if("/user/access".equals(WebRouter.normalizePath(url)) || "/user/access/status".equals(WebRouter.normalizePath(url))) {
                    AccessSession userSession = webServer.sessions.get(session.hash);
                    // Status mapping: STATUS_ALLOWED (1) gives "allowed", STATUS_UNRECOGNIZED (0)
                    // gives "denied", and STATUS_UNKNOWN (-1) leaves "requesting".
                    status = "requesting";
                    if (userSession.isAllowed()) { status = "allowed"; }
                    else if (userSession.status == AccessSession.STATUS_UNRECOGNIZED) { status = "denied"; }
                    return DeezerApiKt.toResponse(ResponseData.forSuccess(status));
                }

                if (webServer.sessions.get(session.hash).isAllowed()) {
                    return webServer.accessManager.serve(request);
                } else {
                    // access request is still pending or has been rejected
                    return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.FORBIDDEN));
                }
            }

            // yet unrecognized client, post to request queue
            if (webServer.listener != null) {
                // The session is not stored here, so a later request counts as known only once the
                // sessions map holds its hash.
                webServer.listener.addUser(session);
                return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.UNAUTHORIZED, "requesting"));
            } else {
                // no listener for access requests
                return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.FORBIDDEN));
            }
        } else {
            // let underlying WebRouter handle the request
            return webServer.accessManager.serve(request);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The map belongs to the WebServer, so stopping here makes every client unknown again to
        // both servers.
        webServer.sessions.clear();
    }
}
