/*
 * Lifecycle states of a download, with a mapping from stored ints back to states.
 */
package com.code.app.downloader.model

enum class DownloadStatus {
    ADDED,
    QUEUED,
    STARTED,
    CONNECTING,
    DOWNLOADING,
    COMPLETED,
    PAUSED,
    CANCELLING,
    CANCELLED,
    DELETED,
    REMOVED,
    ERROR,
    UNKNOWN;

    companion object {
        /**
         * Maps an int to the state at that position in declaration order, so 4 gives DOWNLOADING.
         * DownloadUpdate writes status.ordinal, so reordering entries also means changing this
         * mapping. Other values, such as 12 or -1, give UNKNOWN.
         */
        fun fromInt(value: Int): DownloadStatus {
            return when (value) {
                0 -> ADDED
                1 -> QUEUED
                2 -> STARTED
                3 -> CONNECTING
                4 -> DOWNLOADING
                5 -> COMPLETED
                6 -> PAUSED
                7 -> CANCELLING
                8 -> CANCELLED
                9 -> DELETED
                10 -> REMOVED
                11 -> ERROR
                else -> UNKNOWN
            }
        }
    }
}
