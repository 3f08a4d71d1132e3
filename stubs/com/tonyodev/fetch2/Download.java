// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import java.io.Serializable;
import java.util.Map;

/** A download as Fetch reports it: a snapshot of its stored record. */
public interface Download extends Serializable {
    int getId();

    String getNamespace();

    String getUrl();

    String getFile();

    Uri getFileUri();

    int getGroup();

    Priority getPriority();

    Map<String, String> getHeaders();

    long getDownloaded();

    long getTotal();

    Status getStatus();

    Error getError();

    NetworkType getNetworkType();

    /** Percent done, 0..100, or -1 while the total size is unknown. */
    int getProgress();

    long getCreated();

    Request getRequest();

    String getTag();

    Extras getExtras();

    int getAutoRetryMaxAttempts();

    int getAutoRetryAttempts();

    long getEtaInMilliSeconds();

    long getDownloadedBytesPerSecond();

    Download copy();
}
