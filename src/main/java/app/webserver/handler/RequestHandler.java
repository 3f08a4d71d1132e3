/*
 * A single-method contract: each handler turns one NanoHTTPD session into one response.
 */
package app.webserver.handler;

import fi.iki.elonen.NanoHTTPD;


public interface RequestHandler {

    NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session
    );
}
