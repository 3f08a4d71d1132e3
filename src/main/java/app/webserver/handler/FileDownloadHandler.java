/*
 * Sends one file from under the exchange root directory of the server config as a download. The
 * inherited base class is built for GET, and respond takes the directory and file names from the
 * parsed request parameters in the StorageCache. It joins them onto the exchange root, checks the
 * result with isInsideDirectory and exists, and sends it whole with a Content-Disposition
 * attachment header. FileDownloadHandlerFactory fills the config field after construction, so
 * respond treats a null config as NOT_FOUND.
 */
package app.webserver.handler;

import android.util.Log;

import com.angolix.app.webserver.model.ResponseData;

import common.util.DeezerApiKt;

import app.factory.service.ExternalServerContext;
import app.webserver.ServerContext;
import app.webserver.storage.StorageCache;

import fi.iki.elonen.NanoHTTPD;


import javax.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Stream file to receiver
 */
public class FileDownloadHandler extends BaseRequestHandler {
    /**
     * Set after construction by FileDownloadHandlerFactory or injection. The code casts it to
     * ExternalServerContext, so it must be that subtype for a valid request.
     */
    @Inject
    public ServerContext config;

    @Inject
    public FileDownloadHandler() {
        super(NanoHTTPD.Method.GET);
    }

    /**
     * Proceeds only when config is set and isPathInvalid returns false. It sends the file named by
     * "file" inside the "path" directory under the exchange root as an attachment. A file that is
     * missing or resolves outside the root gets NOT_FOUND.
     */
    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session,
                                      StorageCache cache) {
        NanoHTTPD.Response response;
        if (this.config != null && !isPathInvalid(config, cache)) {
            String directory = cache.params.get("path");
            String file = cache.params.get("file");

            // The cast sits outside the try block. Any other ServerContext type throws
            // ClassCastException out of respond instead of producing INTERNAL_ERROR.
            File exchangeDir = ((ExternalServerContext) config).exchangeRootDirectory;
            File dir = new File(exchangeDir, directory);
            File downloadFile = new File(dir, file);
            // Both checks must pass before any stream is opened; either failing gives NOT_FOUND.
            // The MIME type is looked up from the full absolute path.
            if (DeezerApiKt.isInsideDirectory(exchangeDir, downloadFile) && downloadFile.exists()) {
                try {
                    InputStream inputStream = new FileInputStream(downloadFile);
                    // The stream becomes the body of the response and is not closed here. Its
                    // declared length is available(), read before any byte is consumed.
                    response = NanoHTTPD.newFixedLengthResponse(
                            NanoHTTPD.Response.Status.OK, DeezerApiKt.getMimeType(downloadFile.getAbsolutePath()), inputStream, inputStream.available());
                    // The raw "file" parameter is used as the filename, so the saved name matches
                    // the requested one, e.g. file "a.mp3" gives filename="a.mp3".
                    String contentDisposition = "attachment; filename=\"" + file + "\"";
                    response.addHeader("Content-Disposition", contentDisposition);
                } catch (Exception e) {
                    // Any failure after the isInsideDirectory and exists checks, such as failing
                    // to open the file, is logged and answered with INTERNAL_ERROR.
                    Log.e("FileDownloadRH", android.util.Log.getStackTraceString(e));
                    response = DeezerApiKt.toResponse(
                            ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
                }
            } else {
                response = DeezerApiKt.toResponse(
                        ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
            }
        } else {
            response = DeezerApiKt.toResponse(
                    ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }

        return response;
    }
}
