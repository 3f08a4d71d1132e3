// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** What to download (url) to where (file: a path or a content:// / file:// URI), and how. */
public class Request {
    /**
     * Its toString lists only url, file and id, while the library's Request string also shows
     * settings such as group, headers, priority and tag.
     */
    private final String url;
    private final String file;
    private final int id;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;
    private String tag;
    private int groupId;
    private Extras extras = new Extras(new LinkedHashMap<>());
    private int autoRetryMaxAttempts = -1;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = getUniqueId(url, file);
    }

    public static int getUniqueId(String url, String file) {
        return url.hashCode() * 31 + file.hashCode();
    }

    public int getId() { return id; }

    public String getUrl() { return url; }

    public String getFile() { return file; }

    public Uri getFileUri() {
        Uri uri = Uri.parse(file);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(file));
    }

    public Map<String, String> getHeaders() { return headers; }

    public void addHeader(String key, String value) { headers.put(key, value); }

    public Priority getPriority() { return priority; }

    public void setPriority(Priority priority) { this.priority = priority; }

    public NetworkType getNetworkType() { return networkType; }

    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }

    public String getTag() { return tag; }

    public void setTag(String tag) { this.tag = tag; }

    public int getGroupId() { return groupId; }

    public void setGroupId(int groupId) { this.groupId = groupId; }

    public Extras getExtras() { return extras; }

    public void setExtras(Extras extras) { this.extras = extras.copy(); }

    public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }

    public void setAutoRetryMaxAttempts(int attempts) { this.autoRetryMaxAttempts = attempts; }

    @Override
    public String toString() {
        return "Request(url=" + url + ", file=" + file + ", id=" + id + ")";
    }
}
