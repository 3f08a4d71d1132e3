// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2core;

/** One byte range of a download; this replacement downloads over one connection, so one block. */
public interface DownloadBlock {
    int getDownloadId();

    int getBlockPosition();

    long getStartByte();

    long getEndByte();

    long getDownloadedBytes();
}
