/*
 * Serves static files from the "server" folder inside the app's internal files directory, using
 * the request URI as the relative path. The URI is passed through WebRouter.normalizePath and
 * joined onto that folder. A file that fails isInsideDirectory or does not exist gives NOT_FOUND,
 * and any failure while opening it gives INTERNAL_ERROR.
 */
package app.webserver.handler;

import android.content.Context;
import android.util.Log;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import app.webserver.di.WebRouter;

import fi.iki.elonen.NanoHTTPD;


import javax.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * <p>Stream file to receiver</p>
 */
public class ResourceHandler implements RequestHandler {

    @Inject
    public ResourceHandler() {

    }

    @Inject
    public Context context;

    @Override
    public NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        NanoHTTPD.Response response;

        // Any request method is served; only the URI chooses the file.
        String requestedPath = WebRouter.normalizePath(session.getUri());
        File serverDir = new File(this.context.getFilesDir(), "server");
        File requestedFile = new File(serverDir, requestedPath);

        // Both checks must pass before any stream is opened.
        if (DeezerApiKt.isInsideDirectory(serverDir, requestedFile) && requestedFile.exists()) {
            try {
                InputStream inputStream = new FileInputStream(requestedFile);
                // The MIME type comes from the bare file name. The body length is available(),
                // taken before any read.
                response = NanoHTTPD.newFixedLengthResponse(
                        NanoHTTPD.Response.Status.OK, DeezerApiKt.getMimeType(requestedFile.getName()), inputStream, inputStream.available());
            } catch (Exception e) {
                Log.e("ResourceRequestHandler", android.util.Log.getStackTraceString(e));
                response = DeezerApiKt.toResponse(
                        ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }
        } else {
            response = DeezerApiKt.toResponse(
                    ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }

        return response;
    }
}
