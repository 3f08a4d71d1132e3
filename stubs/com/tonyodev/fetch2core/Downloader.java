// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Opens HTTP connections for Fetch; fetch2okhttp.OkHttpDownloader is the implementation. */
public interface Downloader {

    /** Sends the request and returns the response with its open body stream. */
    Response execute(ServerRequest request) throws IOException;

    /** Closes the response's body and connection. */
    void disconnect(Response response);

    final class ServerRequest {
        public final int id;
        public final String url;
        public final Map<String, String> headers;
        public final String file;

        public ServerRequest(int id, String url, Map<String, String> headers, String file) {
            this.id = id;
            this.url = url;
            this.headers = headers;
            this.file = file;
        }
    }

    final class Response {
        public final int code;
        public final boolean isSuccessful;
        public final long contentLength;
        public final InputStream byteStream;
        public final ServerRequest request;
        public final String hash;
        public final Map<String, List<String>> responseHeaders;
        public final boolean acceptsRanges;
        public final String errorResponse;
        /** Closes the underlying connection (set by the downloader that opened it). */
        final Runnable closer;

        public Response(int code, boolean isSuccessful, long contentLength, InputStream byteStream,
                        ServerRequest request, String hash, Map<String, List<String>> responseHeaders,
                        boolean acceptsRanges, String errorResponse, Runnable closer) {
            this.code = code;
            this.isSuccessful = isSuccessful;
            this.contentLength = contentLength;
            this.byteStream = byteStream;
            this.request = request;
            this.hash = hash;
            this.responseHeaders = responseHeaders != null ? responseHeaders : Collections.emptyMap();
            this.acceptsRanges = acceptsRanges;
            this.errorResponse = errorResponse;
            this.closer = closer;
        }

        public void close() {
            if (closer != null) closer.run();
        }
    }
}
