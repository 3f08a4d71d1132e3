// Stand-in for ExoPlayer (not served here): how often a failed load is retried.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface LoadErrorHandlingPolicy {
    /** Delay before the next retry of a failed load, or C.TIME_UNSET for a fatal error. */
    long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount);

    int getMinimumLoadableRetryCount(int dataType);
}
