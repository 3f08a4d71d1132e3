// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;
import java.util.Map;

/**
 * Downloads files over HTTP in the background. Results of the calls below reach their Func callbacks on the main
 * thread, and download events reach the FetchListeners there too.
 */
public interface Fetch {

    String getNamespace();

    boolean isClosed();

    Fetch addListener(FetchListener listener);

    /** With notify, the listener is told each stored download's current state at once. */
    Fetch addListener(FetchListener listener, boolean notify);

    Fetch removeListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch pause(int id);

    Fetch pause(List<Integer> ids);

    Fetch resume(int id);

    Fetch resume(List<Integer> ids);

    Fetch retry(int id);

    Fetch retry(List<Integer> ids);

    Fetch cancel(int id);

    Fetch cancel(List<Integer> ids);

    /** Removes the downloads from Fetch; their files stay. */
    Fetch remove(int id);

    Fetch remove(List<Integer> ids, Func<List<Download>> func, Func<Error> func2);

    /** Removes the downloads and deletes their files. */
    Fetch delete(int id);

    Fetch delete(List<Integer> ids, Func<List<Download>> func, Func<Error> func2);

    Fetch replaceExtras(int id, Extras extras, Func<Download> func, Func<Error> func2);

    Fetch getDownload(int id, Func2<Download> func2);

    Fetch getDownloads(Func<List<Download>> func);

    Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func);

    /** Connects to url and hands back the response's code, length and headers (the body is not read). */
    Fetch getServerResponse(String url, Map<String, String> headers, Func<Downloader.Response> func, Func<Error> func2);

    Fetch setDownloadConcurrentLimit(int limit);

    void close();

    static void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
        FetchImpl.setDefaultConfiguration(configuration);
    }

    static Fetch getDefaultInstance() {
        return FetchImpl.getDefaultInstance();
    }

    static Fetch getInstance(FetchConfiguration configuration) {
        return FetchImpl.newInstance(configuration);
    }
}
