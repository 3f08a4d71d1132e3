package app.webserver.handler;

import fi.iki.elonen.NanoHTTPD;

import web.http.HttpSession;

/**
 * A handler receives the whole session and returns the complete response.
 */
public interface RequestHandler {

    NanoHTTPD.Response handle(HttpSession session
    );
}
