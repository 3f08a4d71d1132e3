/*
 * Streams a file from under the exchange root over GET, with support for a single
 * "bytes=start-end" Range header. A weak cache tag, built from the file path, modification time
 * and length, drives ETag and If-None-Match handling. Ranged replies read through
 * RangedFileInputStream, which reports the range length, and newRangeResponse builds the short
 * text replies. MediaStreamHandlerFactory sets config after construction, and a null config gives
 * NOT_FOUND.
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
import java.util.Map;

/**
 * <p>Stream partial file by ranged request number</p>
 */
public class MediaStreamHandler extends BaseRequestHandler {
    @Inject
    public ServerContext config;

    @Inject
    public MediaStreamHandler() {
        super(NanoHTTPD.Method.GET);
    }

    @Override
    public NanoHTTPD.Response respond(NanoHTTPD.IHTTPSession session,
                                      StorageCache cache) {
        NanoHTTPD.Response response;
        if (this.config != null && !isPathInvalid(this.config, cache)) {
            String directory = cache.params.get("path");
            String file = cache.params.get("file");

            File exchangeDir = ((ExternalServerContext) this.config).exchangeRootDirectory;
            File dir = new File(exchangeDir, directory);
            File downloadFile = new File(dir, file);
            // Existence is not checked here. A missing file reports length 0, so a ranged request
            // gets 416 and an unranged one fails to open and ends as FORBIDDEN.
            if (!DeezerApiKt.isInsideDirectory(exchangeDir, downloadFile)) {
                return DeezerApiKt.toResponse(
                        ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
            }

            Map<String, String> headers = session.getHeaders();
            String absoluteFilePath = downloadFile.getAbsolutePath();


            try {

                String mimeTypeForFile = NanoHTTPD.getMimeTypeForFile(absoluteFilePath);
                // Hex of String.hashCode over path, lastModified and length concatenated, so the
                // tag changes when the file is modified or resized.
                String eTag = Integer.toHexString((absoluteFilePath +
                        downloadFile.lastModified() + "" + downloadFile.length()).hashCode());
                // With no usable range, these defaults mean the whole file starting at byte 0.
                long startFrom = 0;
                long endAt = -1;
                String range = headers.get("range");
                if (range != null) {
                    if (range.startsWith("bytes=")) {

                        range = range.substring("bytes=".length());
                        int minus = range.indexOf('-');
                        try {
                            // Both bounds are parsed only when '-' is not the first character.
                            // "bytes=100-199" gives 100..199. "bytes=100-" sets start 100, then
                            // the empty end throws and is ignored, so the end stays -1 (to end of
                            // file). "bytes=-500" parses nothing and serves from 0.
                            if (minus > 0) {
                                startFrom = Long.parseLong(range.substring(0, minus));
                                endAt = Long.parseLong(range.substring(minus + 1));
                            }
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }

                long fileLength = downloadFile.length();
                // Any Range header counts, even one without "bytes="; that case keeps start 0 and
                // is served as a 206 of the whole file.
                if (range != null && startFrom >= 0) {
                    // A start at or past the end gives 416. For example, a 1000-byte file with
                    // start 1000 gets Content-Range "bytes 0-0/1000".
                    if (startFrom >= fileLength) {
                        response = newRangeResponse(
                                NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                        response.addHeader("Content-Range", "bytes 0-0/" + fileLength);
                        response.addHeader("ETag", eTag);
                    } else {
                        // Clamps an open or oversized end: on a 1000-byte file, "bytes=900-5000"
                        // becomes 900..999 with length 100.
                        if (endAt < 0 || endAt >= fileLength) {
                            endAt = fileLength - 1;
                        }
                        long newLen = endAt - startFrom + 1;
                        // An end before the start, such as "bytes=500-100", gives a negative
                        // length, which is raised to 0 so the body is empty.
                        if (newLen < 0) {
                            newLen = 0;
                        }

                        final long dataLen = newLen;
                        RangedFileInputStream fis;
                        // The stream reports dataLen through available() and is then moved to
                        // startFrom, so the response sends dataLen bytes starting at that offset.
                        fis = new RangedFileInputStream(this, downloadFile, dataLen);
                        fis.skip(startFrom);

                        response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.PARTIAL_CONTENT, mimeTypeForFile, fis, dataLen);
                        response.addHeader("Accept-Ranges", "bytes");
                        response.addHeader("Content-Length", "" + dataLen);
                        response.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLength);
                        response.addHeader("ETag", eTag);
                    }
                } else {

                    // Without a Range header, an exact match of If-None-Match against the tag
                    // gives 304 with an empty body.
                    if (eTag.equals(headers.get("if-none-match"))) {
                        response = newRangeResponse(NanoHTTPD.Response.Status.NOT_MODIFIED, mimeTypeForFile, "");
                    } else {
                        InputStream inputStream = new FileInputStream(downloadFile);
                        response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                                mimeTypeForFile,
                                inputStream,
                                inputStream.available());
                        response.addHeader("Accept-Ranges", "bytes");
                        response.addHeader("Content-Length", "" + fileLength);
                        response.addHeader("ETag", eTag);
                    }
                }

            } catch (Throwable t) {
                // Any failure in this block, including a missing file on the unranged path,
                // becomes 403 with a plain-text message.
                Log.e("StreamRH", t.getMessage(), t);
                response = newRangeResponse(NanoHTTPD.Response.Status.FORBIDDEN, "text/plain",
                        "Forbidden: Reading file failed");
            }
        } else {
            response = DeezerApiKt.toResponse(
                    ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }

        return response;
    }

    /**
     * Builds a fixed-length text reply that still advertises byte-range support.
     */
    public final NanoHTTPD.Response newRangeResponse(NanoHTTPD.Response.Status status,
                                                     String mime,
                                                     String message) {
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(status, mime, message);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }
}
