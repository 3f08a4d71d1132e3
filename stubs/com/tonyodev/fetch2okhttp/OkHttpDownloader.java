// Stand-in for Fetch2's OkHttp downloader (not served here): opens the downloads' HTTP connections through the
// OkHttpClient the app gives it.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.ResponseBody;

public class OkHttpDownloader implements Downloader {
    public final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        // A null client gets a bare OkHttpClient with OkHttp's own defaults, while the library
        // builds one with its own timeouts and redirect settings.
        this.client = client != null ? client : new OkHttpClient();
    }

    @Override
    public Downloader.Response execute(ServerRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final okhttp3.Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        Map<String, List<String>> headers = response.headers().toMultimap();
        long length = body != null ? body.contentLength() : -1L;
        String acceptRanges = response.header("Accept-Ranges");
        boolean acceptsRanges = response.code() == 206 || "bytes".equalsIgnoreCase(acceptRanges);
        String hash = response.header("Content-MD5", "");
        String error = null;
        InputStream stream = null;
        if (response.isSuccessful()) {
            stream = body != null ? body.byteStream() : null;
        } else {
            error = body != null ? body.string() : response.message();
            response.close();
        }
        return new Downloader.Response(response.code(), response.isSuccessful(), length, stream, request, hash,
                headers, acceptsRanges, error, response::close);
    }

    @Override
    public void disconnect(Downloader.Response response) {
        response.close();
    }
}
