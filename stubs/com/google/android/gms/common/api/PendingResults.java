// Stand-in for Google Play services (not served here): PendingResults, building pending results whose result
// is already known (callbacks still run on the main thread, after the caller returns).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.TimeUnit;

public final class PendingResults {
    private PendingResults() {}

    public static <R extends Result> PendingResult<R> immediatePendingResult(R result) {
        return new ImmediatePendingResult<>(result);
    }

    private static final class ImmediatePendingResult<R extends Result> extends PendingResult<R> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final R result;
        private boolean canceled;

        ImmediatePendingResult(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit units) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            MAIN.post(() -> {
                if (!canceled) callback.onResult(result);
            });
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit units) {
            // The time limit is ignored in this stub, which posts the callback just as the
            // one-argument form does; Play services uses the limit to give up on a result that is
            // late.
            setResultCallback(callback);
        }
    }
}
