// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

/** Why a download or request failed; throwable carries the cause of the last failure reported. */
public enum Error {
    UNKNOWN(-1), NONE(0), FILE_NOT_CREATED(1), CONNECTION_TIMED_OUT(2), UNKNOWN_HOST(3), HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5), NO_NETWORK_CONNECTION(7), EMPTY_RESPONSE_FROM_SERVER(8), REQUEST_ALREADY_EXIST(9),
    REQUEST_NOT_SUCCESSFUL(15), UNKNOWN_IO_ERROR(16), FAILED_TO_RENAME_FILE(28), REQUEST_DOES_NOT_EXIST(23),
    ENQUEUE_NOT_SUCCESSFUL(24);

    public final int value;
    public Throwable throwable;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public static Error valueOf(int value) {
        for (Error error : values()) {
            if (error.value == value) return error;
        }
        return UNKNOWN;
    }
}
