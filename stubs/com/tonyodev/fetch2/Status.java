// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

/** Download states; the order (ordinals 0..9) is the library's and the app's switches rely on it. */
public enum Status {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7),
    DELETED(8), ADDED(9);

    public final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static Status valueOf(int value) {
        for (Status status : values()) {
            if (status.value == value) return status;
        }
        return NONE;
    }
}
