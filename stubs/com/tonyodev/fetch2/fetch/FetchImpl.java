// Stand-in for Fetch2 (not served here): the working core of a small replacement that really downloads over HTTP
// (through the configured OkHttp downloader) to each request's file, on background threads, keeps the namespace's
// downloads in a small JSON file, and reports events and results on the main thread.
package com.tonyodev.fetch2.fetch;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchException;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FetchImpl implements Fetch {
    private static final String TAG = "Fetch";
    private static final Object defaultLock = new Object();
    private static FetchConfiguration defaultConfiguration;
    private static FetchImpl defaultInstance;

    public static void setDefaultConfiguration(FetchConfiguration configuration) {
        synchronized (defaultLock) {
            defaultConfiguration = configuration;
        }
    }

    public static Fetch getDefaultInstance() {
        synchronized (defaultLock) {
            if (defaultConfiguration == null) {
                throw new FetchException("Global Fetch Configuration not set");
            }
            if (defaultInstance == null || defaultInstance.isClosed()) {
                defaultInstance = newInstance(defaultConfiguration);
            }
            return defaultInstance;
        }
    }

    public static FetchImpl newInstance(FetchConfiguration configuration) {
        return new FetchImpl(configuration);
    }

    private final FetchConfiguration configuration;
    private final Context context;
    private final Downloader downloader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Serial thread for state changes, list saving and queue processing. */
    private final ScheduledExecutorService handlerExecutor = Executors.newSingleThreadScheduledExecutor();
    /** Threads for the transfers themselves; how many run at once is capped by concurrentLimit. */
    private final ExecutorService downloadExecutor = Executors.newCachedThreadPool();
    private final File listFile;

    public final Object lock = new Object();
    private final LinkedHashMap<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private final Map<Integer, DownloadTask> running = new HashMap<>();
    private final Set<Integer> waitingOnNetwork = new HashSet<>();
    /** Downloads queued again after a failure wait until this time (ms) before the next try. */
    private final Map<Integer, Long> retryNotBefore = new HashMap<>();
    private final Set<FetchListener> listeners = new LinkedHashSet<>();
    private volatile int concurrentLimit;
    private volatile boolean closed;
    private boolean recheckScheduled;

    private FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.context = configuration.appContext;
        this.downloader = configuration.httpDownloader;
        this.concurrentLimit = configuration.concurrentLimit;
        // Downloads persist as a JSON array in files/fetch/<namespace>/downloads.json, which
        // saveList rewrites whole, whereas Fetch2 stores them in a SQLite database through Room.
        this.listFile = new File(new File(new File(context.getFilesDir(), "fetch"), configuration.namespace),
                "downloads.json");
        handlerExecutor.execute(() -> {
            synchronized (lock) {
                loadList();
                // Transfers that were running when the process ended start again from where their files stop.
                for (DownloadInfo info : downloads.values()) {
                    if (info.status == Status.DOWNLOADING) {
                        info.status = Status.QUEUED;
                    }
                }
            }
            processQueue();
        });
    }

    @Override
    public String getNamespace() {
        return configuration.namespace;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    // ---- listeners ----

    @Override
    public Fetch addListener(FetchListener listener) {
        return addListener(listener, false);
    }

    @Override
    public Fetch addListener(FetchListener listener, boolean notify) {
        throwIfClosed();
        synchronized (lock) {
            listeners.add(listener);
            if (notify) {
                for (DownloadInfo info : downloads.values()) {
                    DownloadInfo copy = info.copy();
                    mainHandler.post(() -> dispatchStatus(listener, copy));
                }
            }
        }
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
        return this;
    }

    /** Tells one listener a download's current state, as addListener(listener, true) does. */
    public static void dispatchStatus(FetchListener listener, DownloadInfo info) {
        switch (info.status) {
            case QUEUED: listener.onQueued(info, false); break;
            case PAUSED: listener.onPaused(info); break;
            case COMPLETED: listener.onCompleted(info); break;
            case CANCELLED: listener.onCancelled(info); break;
            case FAILED: listener.onError(info, info.error, null); break;
            case REMOVED: listener.onRemoved(info); break;
            case DELETED: listener.onDeleted(info); break;
            case ADDED: listener.onAdded(info); break;
            default: break;
        }
    }

    private interface Event {
        void send(FetchListener listener, DownloadInfo download);
    }

    /** Posts an event with a snapshot of the download to every listener on the main thread. */
    private void post(DownloadInfo info, Event event) {
        DownloadInfo copy = info.copy();
        List<FetchListener> targets;
        synchronized (lock) {
            targets = new ArrayList<>(listeners);
        }
        mainHandler.post(() -> {
            for (FetchListener listener : targets) {
                event.send(listener, copy);
            }
        });
    }

    private <R> void postResult(Func<R> func, R result) {
        if (func != null) mainHandler.post(() -> func.call(result));
    }

    private void postError(Func<Error> func, Error error, Throwable throwable) {
        error.throwable = throwable;
        if (throwable != null) Log.d(TAG, "Fetch request failed: " + error, throwable);
        if (func != null) mainHandler.post(() -> func.call(error));
    }

    private void onHandler(Runnable action) {
        throwIfClosed();
        handlerExecutor.execute(action);
    }

    private void throwIfClosed() {
        if (closed) {
            throw new FetchException("This fetch instance has been closed. Create a new instance using the builder.");
        }
    }

    // ---- queue operations ----

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        onHandler(() -> {
            try {
                DownloadInfo info;
                synchronized (lock) {
                    DownloadInfo existing = downloads.get(request.getId());
                    if (existing != null && (existing.status == Status.QUEUED || existing.status == Status.DOWNLOADING)) {
                        postError(func2, Error.REQUEST_ALREADY_EXIST, null);
                        return;
                    }
                    info = fromRequest(request);
                    downloads.remove(info.id);
                    downloads.put(info.id, info);
                    saveList();
                }
                post(info, FetchListener::onAdded);
                post(info, (listener, download) -> listener.onQueued(download, false));
                postResult(func, request);
                processQueue();
            } catch (RuntimeException e) {
                postError(func2, Error.ENQUEUE_NOT_SUCCESSFUL, e);
            }
        });
        return this;
    }

    private DownloadInfo fromRequest(Request request) {
        DownloadInfo info = new DownloadInfo();
        info.id = request.getId();
        info.namespace = configuration.namespace;
        info.url = request.getUrl();
        info.file = request.getFile();
        info.group = request.getGroupId();
        info.priority = request.getPriority();
        info.headers = new LinkedHashMap<>(request.getHeaders());
        info.networkType = request.getNetworkType();
        info.tag = request.getTag();
        info.extras = request.getExtras().copy();
        info.autoRetryMaxAttempts = request.getAutoRetryMaxAttempts() >= 0
                ? request.getAutoRetryMaxAttempts() : configuration.maxAutoRetryAttempts;
        info.status = Status.QUEUED;
        info.created = System.currentTimeMillis();
        return info;
    }

    @Override
    public Fetch pause(int id) {
        return pause(Collections.singletonList(id));
    }

    @Override
    public Fetch pause(List<Integer> ids) {
        onHandler(() -> {
            for (DownloadInfo info : get(ids)) {
                synchronized (lock) {
                    if (info.status != Status.QUEUED && info.status != Status.DOWNLOADING && info.status != Status.ADDED) {
                        continue;
                    }
                    cancelDownloadsIfDownloading(Collections.singletonList(info));
                    info.status = Status.PAUSED;
                    info.etaInMilliSeconds = -1L;
                    info.downloadedBytesPerSecond = -1L;
                    saveList();
                }
                post(info, FetchListener::onPaused);
            }
            processQueue();
        });
        return this;
    }

    @Override
    public Fetch resume(int id) {
        return resume(Collections.singletonList(id));
    }

    @Override
    public Fetch resume(List<Integer> ids) {
        onHandler(() -> {
            for (DownloadInfo info : get(ids)) {
                synchronized (lock) {
                    if (info.status != Status.PAUSED) continue;
                    info.status = Status.QUEUED;
                    saveList();
                }
                post(info, FetchListener::onResumed);
            }
            processQueue();
        });
        return this;
    }

    @Override
    public Fetch retry(int id) {
        return retry(Collections.singletonList(id));
    }

    @Override
    public Fetch retry(List<Integer> ids) {
        onHandler(() -> {
            for (DownloadInfo info : get(ids)) {
                synchronized (lock) {
                    if (info.status != Status.FAILED && info.status != Status.CANCELLED) continue;
                    info.status = Status.QUEUED;
                    info.error = Error.NONE;
                    info.autoRetryAttempts = 0;
                    saveList();
                }
                post(info, (listener, download) -> listener.onQueued(download, false));
            }
            processQueue();
        });
        return this;
    }

    @Override
    public Fetch cancel(int id) {
        return cancel(Collections.singletonList(id));
    }

    @Override
    public Fetch cancel(List<Integer> ids) {
        onHandler(() -> {
            for (DownloadInfo info : cancelDownloads(ids)) {
                post(info, FetchListener::onCancelled);
            }
            processQueue();
        });
        return this;
    }

    /** Stops and marks CANCELLED the given downloads, except those not started, completed or failed. */
    public List<DownloadInfo> cancelDownloads(List<Integer> ids) {
        ArrayList<DownloadInfo> cancelled = new ArrayList<>();
        synchronized (lock) {
            List<DownloadInfo> list = get(ids);
            cancelDownloadsIfDownloading(list);
            for (DownloadInfo info : list) {
                if (info.status != Status.NONE && info.status != Status.COMPLETED && info.status != Status.FAILED) {
                    info.status = Status.CANCELLED;
                    info.error = Error.NONE;
                    cancelled.add(info);
                }
            }
            saveList();
        }
        return cancelled;
    }

    @Override
    public Fetch remove(int id) {
        return remove(Collections.singletonList(id), null, null);
    }

    @Override
    public Fetch remove(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        onHandler(() -> {
            List<DownloadInfo> removed = removeDownloads(ids);
            for (DownloadInfo info : removed) {
                post(info, FetchListener::onRemoved);
            }
            postResult(func, snapshot(removed));
            processQueue();
        });
        return this;
    }

    /** Stops the given downloads and drops them from the list; their files stay. */
    public List<DownloadInfo> removeDownloads(List<Integer> ids) {
        synchronized (lock) {
            List<DownloadInfo> list = get(ids);
            cancelDownloadsIfDownloading(list);
            deleteFromList(list);
            for (DownloadInfo info : list) {
                info.status = Status.REMOVED;
            }
            return list;
        }
    }

    @Override
    public Fetch delete(int id) {
        return delete(Collections.singletonList(id), null, null);
    }

    @Override
    public Fetch delete(List<Integer> ids, Func<List<Download>> func, Func<Error> func2) {
        onHandler(() -> {
            List<DownloadInfo> deleted = deleteDownloads(ids);
            for (DownloadInfo info : deleted) {
                post(info, FetchListener::onDeleted);
            }
            postResult(func, snapshot(deleted));
            processQueue();
        });
        return this;
    }

    /** Stops the given downloads, drops them from the list and deletes their files. */
    public List<DownloadInfo> deleteDownloads(List<Integer> ids) {
        List<DownloadInfo> list;
        synchronized (lock) {
            list = get(ids);
            cancelDownloadsIfDownloading(list);
            deleteFromList(list);
        }
        for (DownloadInfo info : list) {
            deleteFile(info.file);
            info.status = Status.DELETED;
        }
        return list;
    }

    @Override
    public Fetch replaceExtras(int id, Extras extras, Func<Download> func, Func<Error> func2) {
        onHandler(() -> {
            DownloadInfo copy = null;
            synchronized (lock) {
                DownloadInfo info = downloads.get(id);
                if (info != null) {
                    info.extras = extras.copy();
                    saveList();
                    copy = info.copy();
                }
            }
            if (copy != null) {
                postResult(func, copy);
            } else {
                postError(func2, Error.REQUEST_DOES_NOT_EXIST, null);
            }
        });
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        onHandler(() -> {
            DownloadInfo copy;
            synchronized (lock) {
                DownloadInfo info = downloads.get(id);
                copy = info != null ? info.copy() : null;
            }
            mainHandler.post(() -> func2.call(copy));
        });
        return this;
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
        onHandler(() -> {
            List<Download> list;
            synchronized (lock) {
                list = snapshot(downloads.values());
            }
            postResult(func, list);
        });
        return this;
    }

    @Override
    public Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func) {
        onHandler(() -> {
            List<DownloadInfo> matching = new ArrayList<>();
            synchronized (lock) {
                for (DownloadInfo info : downloads.values()) {
                    if (info.status == status) matching.add(info);
                }
            }
            postResult(func, snapshot(matching));
        });
        return this;
    }

    @Override
    public Fetch getServerResponse(String url, Map<String, String> headers, Func<Downloader.Response> func,
                                   Func<Error> func2) {
        throwIfClosed();
        downloadExecutor.execute(() -> {
            Map<String, String> requestHeaders = headers != null ? new LinkedHashMap<>(headers) : new LinkedHashMap<>();
            Downloader.ServerRequest request = new Downloader.ServerRequest(url.hashCode(), url, requestHeaders, "");
            try {
                Downloader.Response response = downloader.execute(request);
                downloader.disconnect(response);
                if (response.isSuccessful) {
                    postResult(func, response);
                } else {
                    postError(func2, response.code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL,
                            new IOException("HTTP " + response.code + " " + response.errorResponse));
                }
            } catch (Exception e) {
                postError(func2, errorOf(e), e);
            }
        });
        return this;
    }

    @Override
    public Fetch setDownloadConcurrentLimit(int limit) {
        if (limit < 0) throw new FetchException("Concurrent limit cannot be less than 0");
        onHandler(() -> {
            concurrentLimit = limit;
            synchronized (lock) {
                // Transfers beyond the new limit go back to the queue and start again when a slot frees.
                List<Integer> active = new ArrayList<>(running.keySet());
                for (int i = limit; i < active.size(); i++) {
                    DownloadInfo info = downloads.get(active.get(i));
                    if (info != null) {
                        cancelDownloadsIfDownloading(Collections.singletonList(info));
                        info.status = Status.QUEUED;
                    }
                }
                saveList();
            }
            processQueue();
        });
        return this;
    }

    @Override
    public void close() {
        if (closed) return;
        closed = true;
        handlerExecutor.execute(() -> {
            synchronized (lock) {
                cancelDownloadsIfDownloading(new ArrayList<>(downloads.values()));
                for (DownloadInfo info : downloads.values()) {
                    if (info.status == Status.DOWNLOADING) info.status = Status.QUEUED;
                }
                saveList();
                listeners.clear();
            }
            downloadExecutor.shutdown();
            handlerExecutor.shutdown();
        });
    }

    // ---- store ----

    /** The stored downloads with these ids, in the given order; unknown ids are skipped. */
    public List<DownloadInfo> get(List<Integer> ids) {
        ArrayList<DownloadInfo> list = new ArrayList<>();
        synchronized (lock) {
            for (Integer id : ids) {
                DownloadInfo info = downloads.get(id);
                if (info != null) list.add(info);
            }
        }
        return list;
    }

    /** Interrupts the transfers of these downloads that are running. */
    public void cancelDownloadsIfDownloading(List<DownloadInfo> list) {
        synchronized (lock) {
            for (DownloadInfo info : list) {
                DownloadTask task = running.remove(info.id);
                if (task != null) task.interrupt();
                waitingOnNetwork.remove(info.id);
            }
        }
    }

    /** Writes the changed downloads to the list file. */
    public void update(List<DownloadInfo> list) {
        synchronized (lock) {
            for (DownloadInfo info : list) {
                if (downloads.containsKey(info.id)) downloads.put(info.id, info);
            }
            saveList();
        }
    }

    public void deleteFromList(List<DownloadInfo> list) {
        synchronized (lock) {
            for (DownloadInfo info : list) {
                downloads.remove(info.id);
            }
            saveList();
        }
    }

    private static List<Download> snapshot(Iterable<DownloadInfo> infos) {
        ArrayList<Download> list = new ArrayList<>();
        for (DownloadInfo info : infos) {
            list.add(info.copy());
        }
        return list;
    }

    private void loadList() {
        if (!listFile.isFile()) return;
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(listFile.toPath());
            JSONArray array = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                DownloadInfo info = fromJson(array.getJSONObject(i));
                downloads.put(info.id, info);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not read the download list " + listFile, e);
        }
    }

    private void saveList() {
        synchronized (lock) {
            try {
                JSONArray array = new JSONArray();
                for (DownloadInfo info : downloads.values()) {
                    array.put(toJson(info));
                }
                File parent = listFile.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                File temp = new File(listFile.getPath() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    out.write(array.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (!temp.renameTo(listFile)) {
                    throw new IOException("Cannot replace " + listFile);
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not save the download list " + listFile, e);
            }
        }
    }

    private static JSONObject toJson(DownloadInfo info) throws org.json.JSONException {
        JSONObject json = new JSONObject();
        json.put("id", info.id);
        json.put("namespace", info.namespace);
        json.put("url", info.url);
        json.put("file", info.file);
        json.put("group", info.group);
        json.put("priority", info.priority.value);
        json.put("headers", new JSONObject(info.headers));
        json.put("downloaded", info.downloaded);
        json.put("total", info.total);
        json.put("status", info.status.value);
        json.put("error", info.error.value);
        json.put("networkType", info.networkType.value);
        json.put("created", info.created);
        if (info.tag != null) json.put("tag", info.tag);
        json.put("extras", new JSONObject(info.extras.data));
        json.put("autoRetryMaxAttempts", info.autoRetryMaxAttempts);
        json.put("autoRetryAttempts", info.autoRetryAttempts);
        return json;
    }

    private static DownloadInfo fromJson(JSONObject json) throws org.json.JSONException {
        DownloadInfo info = new DownloadInfo();
        info.id = json.getInt("id");
        info.namespace = json.optString("namespace");
        info.url = json.getString("url");
        info.file = json.getString("file");
        info.group = json.optInt("group");
        info.priority = Priority.valueOf(json.optInt("priority"));
        info.headers = stringMap(json.optJSONObject("headers"));
        info.downloaded = json.optLong("downloaded");
        info.total = json.optLong("total", -1L);
        info.status = Status.valueOf(json.optInt("status"));
        info.error = Error.valueOf(json.optInt("error"));
        info.networkType = NetworkType.valueOf(json.optInt("networkType"));
        info.created = json.optLong("created");
        info.tag = json.has("tag") ? json.getString("tag") : null;
        info.extras = new Extras(stringMap(json.optJSONObject("extras")));
        info.autoRetryMaxAttempts = json.optInt("autoRetryMaxAttempts");
        info.autoRetryAttempts = json.optInt("autoRetryAttempts");
        return info;
    }

    private static LinkedHashMap<String, String> stringMap(JSONObject json) throws org.json.JSONException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (json == null) return map;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    // ---- running downloads ----

    /** Starts queued downloads, highest priority and oldest first, while fewer than the limit run. */
    public void processQueue() {
        if (closed) return;
        runOnHandler(() -> {
            boolean waiting = false;
            synchronized (lock) {
                if (closed) return;
                long now = System.currentTimeMillis();
                List<DownloadInfo> queued = new ArrayList<>();
                for (DownloadInfo info : downloads.values()) {
                    if (info.status != Status.QUEUED || running.containsKey(info.id)) continue;
                    Long notBefore = retryNotBefore.get(info.id);
                    if (notBefore != null && notBefore > now) {
                        waiting = true;
                        continue;
                    }
                    queued.add(info);
                }
                queued.sort((a, b) -> a.priority != b.priority
                        ? Integer.compare(b.priority.value, a.priority.value) : Long.compare(a.created, b.created));
                for (DownloadInfo info : queued) {
                    if (running.size() >= concurrentLimit) break;
                    NetworkType type = configuration.globalNetworkType != NetworkType.GLOBAL_OFF
                            ? configuration.globalNetworkType : info.networkType;
                    if (!isNetworkAvailable(type)) {
                        waiting = true;
                        if (waitingOnNetwork.add(info.id)) post(info, FetchListener::onWaitingNetwork);
                        continue;
                    }
                    waitingOnNetwork.remove(info.id);
                    retryNotBefore.remove(info.id);
                    DownloadTask task = new DownloadTask(info);
                    running.put(info.id, task);
                    info.status = Status.DOWNLOADING;
                    downloadExecutor.execute(task);
                }
                saveList();
                if (waiting && !recheckScheduled) {
                    // No connectivity callback here: downloads waiting on the network or on a retry are checked
                    // again later.
                    recheckScheduled = true;
                    handlerExecutor.schedule(() -> {
                        synchronized (lock) {
                            recheckScheduled = false;
                        }
                        processQueue();
                    }, 2, TimeUnit.SECONDS);
                }
            }
        });
    }

    private void runOnHandler(Runnable action) {
        try {
            handlerExecutor.execute(action);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            Log.d(TAG, "Fetch is closed; nothing more runs", e);
        }
    }

    private boolean isNetworkAvailable(NetworkType type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = network != null && network.isConnected();
        if (type == NetworkType.WIFI_ONLY) {
            return connected && network.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return connected;
    }

    private static Error errorOf(Throwable e) {
        if (e instanceof SocketTimeoutException) return Error.CONNECTION_TIMED_OUT;
        if (e instanceof UnknownHostException) return Error.UNKNOWN_HOST;
        if (e instanceof FileNotFoundException) return Error.FILE_NOT_CREATED;
        if (e instanceof SecurityException) return Error.WRITE_PERMISSION_DENIED;
        if (e instanceof IOException) return Error.UNKNOWN_IO_ERROR;
        return Error.UNKNOWN;
    }

    private OutputStream openOutput(String file, boolean append) throws IOException {
        Uri uri = Uri.parse(file);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            OutputStream out = context.getContentResolver().openOutputStream(uri, append ? "wa" : "wt");
            if (out == null) throw new FileNotFoundException("Cannot open " + file);
            return out;
        }
        File target = localFile(file);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new FileNotFoundException("Cannot create folder " + parent);
        }
        return new FileOutputStream(target, append);
    }

    private static File localFile(String file) {
        Uri uri = Uri.parse(file);
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? new File(uri.getPath()) : new File(file);
    }

    private void deleteFile(String file) {
        try {
            Uri uri = Uri.parse(file);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                ContentResolver resolver = context.getContentResolver();
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    DocumentsContract.deleteDocument(resolver, uri);
                } else {
                    resolver.delete(uri, null, null);
                }
            } else {
                File target = localFile(file);
                if (target.exists() && !target.delete()) Log.w(TAG, "Could not delete " + target);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not delete " + file, e);
        }
    }

    private final class DownloadTask implements Runnable, DownloadBlock {
        private final DownloadInfo info;
        private volatile boolean interrupted;
        private volatile Downloader.Response response;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        /** Stops the transfer: the read loop sees the flag, and a blocked read ends when the connection closes. */
        void interrupt() {
            interrupted = true;
            Downloader.Response current = response;
            // Closed on another thread: closing waits for the reading thread, which may wait for the lock held here.
            if (current != null) {
                new Thread(() -> downloader.disconnect(current), "fetch-disconnect").start();
            }
        }

        @Override public int getDownloadId() { return info.id; }

        @Override public int getBlockPosition() { return 0; }

        @Override public long getStartByte() { return 0L; }

        @Override public long getEndByte() { return info.total; }

        @Override public long getDownloadedBytes() { return info.downloaded; }

        @Override
        public void run() {
            try {
                transfer();
            } catch (Throwable e) {
                if (!interrupted) fail(e);
            } finally {
                Downloader.Response current = response;
                if (current != null) downloader.disconnect(current);
                synchronized (lock) {
                    if (running.get(info.id) == this) running.remove(info.id);
                }
                processQueue();
            }
        }

        private void transfer() throws IOException {
            // A download that already has bytes continues from the end of its file (a content URI from the
            // stored count); a new one starts from 0 and overwrites.
            long start = 0L;
            synchronized (lock) {
                if (info.downloaded > 0) {
                    File local = localFile(info.file);
                    start = ContentResolver.SCHEME_CONTENT.equals(Uri.parse(info.file).getScheme())
                            ? info.downloaded : (local.isFile() ? local.length() : 0L);
                }
            }
            Map<String, String> headers = new LinkedHashMap<>(info.headers);
            if (start > 0) headers.put("Range", "bytes=" + start + "-");
            response = downloader.execute(new Downloader.ServerRequest(info.id, info.url, headers, info.file));
            if (interrupted) return;
            if (!response.isSuccessful) {
                if (response.code == 416 && start > 0 && start == info.total) {
                    complete(start);
                    return;
                }
                Error error = response.code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL;
                failWith(error, new IOException("HTTP " + response.code + " for " + info.url
                        + (response.errorResponse != null ? ": " + response.errorResponse : "")));
                return;
            }
            boolean append = start > 0 && response.code == 206;
            long downloaded = append ? start : 0L;
            synchronized (lock) {
                info.downloaded = downloaded;
                info.total = response.contentLength > 0 ? downloaded + response.contentLength : -1L;
                info.error = Error.NONE;
                saveList();
            }
            // Every download here is one block from byte 0 to total, so onStarted and
            // onDownloadBlockUpdated always report a single block. Fetch2 splits a download into
            // several blocks when its downloader uses the parallel file-downloader type.
            final List<DownloadBlock> blocks = Collections.singletonList(this);
            post(info, (listener, download) -> listener.onStarted(download, blocks, 1));
            InputStream in = response.byteStream;
            if (in == null) {
                failWith(Error.EMPTY_RESPONSE_FROM_SERVER, new IOException("Empty response for " + info.url));
                return;
            }
            long interval = Math.max(configuration.progressReportingIntervalMillis, 100L);
            long lastReport = System.currentTimeMillis();
            long lastSave = lastReport;
            long bytesSinceReport = 0L;
            byte[] buffer = new byte[16 * 1024];
            try (OutputStream out = openOutput(info.file, append)) {
                int read;
                while (!interrupted && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesSinceReport += read;
                    long now = System.currentTimeMillis();
                    synchronized (lock) {
                        info.downloaded += read;
                    }
                    if (now - lastReport >= interval) {
                        long speed = bytesSinceReport * 1000L / Math.max(now - lastReport, 1L);
                        synchronized (lock) {
                            info.downloadedBytesPerSecond = speed;
                            info.etaInMilliSeconds = info.total > 0 && speed > 0
                                    ? (info.total - info.downloaded) * 1000L / speed : -1L;
                            if (now - lastSave >= 5000L) {
                                saveList();
                                lastSave = now;
                            }
                        }
                        if (interrupted) break;
                        post(info, (listener, download) -> listener.onProgress(download,
                                download.getEtaInMilliSeconds(), download.getDownloadedBytesPerSecond()));
                        post(info, (listener, download) -> listener.onDownloadBlockUpdated(download, this, 1));
                        lastReport = now;
                        bytesSinceReport = 0L;
                    }
                }
            }
            if (interrupted) {
                synchronized (lock) {
                    saveList();
                }
                return;
            }
            complete(info.downloaded);
        }

        private void complete(long size) {
            synchronized (lock) {
                if (interrupted) return;
                info.downloaded = size;
                if (info.total < 1L) info.total = size;
                info.status = Status.COMPLETED;
                info.error = Error.NONE;
                info.etaInMilliSeconds = 0L;
                info.downloadedBytesPerSecond = 0L;
                saveList();
            }
            post(info, FetchListener::onCompleted);
        }

        private void fail(Throwable e) {
            failWith(isNetworkAvailable(NetworkType.ALL) ? errorOf(e) : Error.NO_NETWORK_CONNECTION, e);
        }

        /** Retries up to the download's auto-retry limit (queued again), then reports the failure. */
        private void failWith(Error error, Throwable throwable) {
            boolean retry;
            synchronized (lock) {
                if (interrupted) return;
                info.etaInMilliSeconds = -1L;
                info.downloadedBytesPerSecond = -1L;
                if (error == Error.NO_NETWORK_CONNECTION) {
                    retry = true;
                } else {
                    retry = info.autoRetryAttempts < info.autoRetryMaxAttempts;
                    if (retry) info.autoRetryAttempts++;
                }
                info.status = retry ? Status.QUEUED : Status.FAILED;
                info.error = retry ? Error.NONE : error;
                if (retry) retryNotBefore.put(info.id, System.currentTimeMillis() + 2000L);
                saveList();
            }
            if (retry) {
                Log.d(TAG, "Download " + info.id + " failed (" + error + "), queued again", throwable);
                post(info, (listener, download) -> listener.onQueued(download, true));
            } else {
                error.throwable = throwable;
                post(info, (listener, download) -> listener.onError(download, error, throwable));
            }
        }
    }
}
