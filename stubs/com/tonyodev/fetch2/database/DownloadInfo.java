// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2.database;

import android.net.Uri;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** The stored record of one download (one entry of the namespace's download list). */
public class DownloadInfo implements Download {
    public int id;
    public String namespace = "";
    public String url = "";
    public String file = "";
    public int group;
    public Priority priority = Priority.NORMAL;
    public Map<String, String> headers = new LinkedHashMap<>();
    public long downloaded;
    public long total = -1L;
    public Status status = Status.NONE;
    public Error error = Error.NONE;
    public NetworkType networkType = NetworkType.ALL;
    public long created = System.currentTimeMillis();
    public String tag;
    public Extras extras = new Extras(new LinkedHashMap<>());
    public int autoRetryMaxAttempts;
    public int autoRetryAttempts;
    public long etaInMilliSeconds = -1L;
    public long downloadedBytesPerSecond = -1L;

    @Override public int getId() { return id; }

    @Override public String getNamespace() { return namespace; }

    @Override public String getUrl() { return url; }

    @Override public String getFile() { return file; }

    @Override public Uri getFileUri() {
        Uri uri = Uri.parse(file);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(file));
    }

    @Override public int getGroup() { return group; }

    @Override public Priority getPriority() { return priority; }

    @Override public Map<String, String> getHeaders() { return headers; }

    @Override public long getDownloaded() { return downloaded; }

    @Override public long getTotal() { return total; }

    @Override public Status getStatus() { return status; }

    public void setStatus(Status status) { this.status = status; }

    @Override public Error getError() { return error; }

    public void setError(Error error) { this.error = error; }

    @Override public NetworkType getNetworkType() { return networkType; }

    @Override public int getProgress() {
        if (total < 1L) return -1;
        if (downloaded >= total) return 100;
        return (int) (downloaded * 100L / total);
    }

    @Override public long getCreated() { return created; }

    @Override public Request getRequest() {
        Request request = new Request(url, file);
        request.setGroupId(group);
        request.getHeaders().putAll(headers);
        request.setNetworkType(networkType);
        request.setPriority(priority);
        request.setTag(tag);
        request.setExtras(extras);
        request.setAutoRetryMaxAttempts(autoRetryMaxAttempts);
        return request;
    }

    @Override public String getTag() { return tag; }

    @Override public Extras getExtras() { return extras; }

    @Override public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }

    @Override public int getAutoRetryAttempts() { return autoRetryAttempts; }

    @Override public long getEtaInMilliSeconds() { return etaInMilliSeconds; }

    @Override public long getDownloadedBytesPerSecond() { return downloadedBytesPerSecond; }

    @Override public DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.namespace = namespace;
        copy.url = url;
        copy.file = file;
        copy.group = group;
        copy.priority = priority;
        copy.headers = new LinkedHashMap<>(headers);
        copy.downloaded = downloaded;
        copy.total = total;
        copy.status = status;
        copy.error = error;
        copy.networkType = networkType;
        copy.created = created;
        copy.tag = tag;
        copy.extras = extras.copy();
        copy.autoRetryMaxAttempts = autoRetryMaxAttempts;
        copy.autoRetryAttempts = autoRetryAttempts;
        copy.etaInMilliSeconds = etaInMilliSeconds;
        copy.downloadedBytesPerSecond = downloadedBytesPerSecond;
        return copy;
    }

    /**
     * Only id and namespace decide equality here, and hashCode below matches. Fetch2's
     * DownloadInfo compares all its stored fields, so two snapshots of one download taken at
     * different progress are equal in this stub but not in Fetch2.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadInfo && ((DownloadInfo) other).id == id
                && ((DownloadInfo) other).namespace.equals(namespace);
    }

    @Override
    public int hashCode() {
        return id * 31 + namespace.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadInfo(id=" + id + ", url=" + url + ", file=" + file + ", status=" + status + ", downloaded="
                + downloaded + ", total=" + total + ")";
    }
}
