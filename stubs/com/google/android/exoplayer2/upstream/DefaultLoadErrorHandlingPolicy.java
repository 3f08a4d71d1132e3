// Stand-in for ExoPlayer (not served here): DefaultLoadErrorHandlingPolicy (3 retries, growing delay; missing
// files and HTTP error responses are not retried).
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
    public static final int DEFAULT_MIN_LOADABLE_RETRY_COUNT = 3;

    private final int minimumLoadableRetryCount;

    public DefaultLoadErrorHandlingPolicy() {
        this(DEFAULT_MIN_LOADABLE_RETRY_COUNT);
    }

    public DefaultLoadErrorHandlingPolicy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // ExoPlayer's policy treats a ParserException as fatal but still retries an
        // InvalidResponseCodeException; this stub does neither.
        if (exception instanceof FileNotFoundException || exception.getCause() instanceof FileNotFoundException
                || exception instanceof FileDataSource.FileDataSourceException
                || exception instanceof HttpDataSource.InvalidResponseCodeException) {
            return C.TIME_UNSET;
        }
        return Math.min((errorCount - 1) * 1000, 5000);
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return minimumLoadableRetryCount;
    }
}
