/*
 * An HTTP server on port 4372 that applies the same access gate as AccessRequestServer. POSTs to
 * file paths are resolved by client hash against the sessions map, status paths report the
 * client's access state, and other requests go to the WebRouter. The constructor also builds an
 * AccessRequestServer that shares this instance, and isRunning reports that server's liveness.
 * Injected fields are filled after construction, so the constructor cannot use them.
 */
package app.webserver;

import android.content.Context;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import fi.iki.elonen.NanoHTTPD;

import app.factory.service.ExternalServerContext;
import app.factory.service.UserRegistry;
import app.webserver.di.WebRouter;

import java.util.HashMap;
import java.util.Map;
import javax.inject.Inject;

public class WebServer extends NanoHTTPD implements WebServerComponent {
    @Inject public Context context;

    @Inject
    public WebServer(ServerContext host) {
        super(4372);

        // the host has to be an ExternalServerContext
        ExternalServerContext externalHost = (ExternalServerContext) host;

        this.sessions = new HashMap<>();
        // Shares this instance, so both servers read and clear the same sessions map.
        this.server = new AccessRequestServer(this, 4372);
    }

    @Override
    public Response serve(NanoHTTPD.IHTTPSession request) {
        if (host != null){
		    ExternalServerContext h = (ExternalServerContext) host;
        }

        String url = request.getUri();
        AccessSession session = new AccessSession(request.getRemoteIpAddress(), request.getRemoteHostName());

        if (request.getMethod() == Method.POST && accessManager.isFileRequest(url)) {
            if (sessions.get(session.hash) != null) {
                String status = null;

                // client is already known
                if ("/user/access".equals(WebRouter.normalizePath(url)) || "/user/access/status".equals(WebRouter.normalizePath(url))) {
                    AccessSession userSession = sessions.get(session.hash);
                    // With STATUS_UNKNOWN the reply stays "requesting". Status paths are answered
                    // even for clients that are not yet allowed.
                    status = "requesting";
                    if (userSession.isAllowed()) { status = "allowed"; }
                    else if (userSession.status == AccessSession.STATUS_UNRECOGNIZED) { status = "denied"; }
                    return DeezerApiKt.toResponse(ResponseData.forSuccess(status));
                }

                if (sessions.get(session.hash).isAllowed()) {
                    return accessManager.serve(request);
                } else {
                    // access request is still pending or has been rejected
                    return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.FORBIDDEN));
                }
            }

            // yet unrecognized client, post to request queue
            if (listener != null) {

                // The client is not added to sessions here, so it stays unknown until its hash
                // appears in the map.
                listener.addUser(session);

                return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.UNAUTHORIZED, "requesting"));
            }

            // no listener for access requests
            return DeezerApiKt.toResponse(ResponseData.forStatus(Response.Status.FORBIDDEN));
        } else {
            // let underlying WebRouter handle the request
            return accessManager.serve(request);
        }
    }

    @Override
    public void stop() {
        super.stop();
        sessions.clear();
    }

    public boolean isRunning() {
        // Reports the AccessRequestServer's state, not this server's own.
        return (server != null && server.isAlive());
    }

    @Inject public WebRouter accessManager;
    @Inject public ServerContext host;
    /**
     * Known client sessions, keyed by their hash.
     */
    public Map<String, AccessSession> sessions;
    public AccessRequestServer server;
    /**
     * Not injected or set by the constructor or the factory. While it is null, unknown clients get
     * FORBIDDEN instead of UNAUTHORIZED.
     */
    public UserRegistry listener;
}
