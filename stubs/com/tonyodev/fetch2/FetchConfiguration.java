// Stand-in for Fetch2 (not served here): part of a small working replacement that downloads over OkHttp.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

public class FetchConfiguration {
    public static final String DEFAULT_NAMESPACE = "LibGlobalFetchLib";

    public final Context appContext;
    public final String namespace;
    public final int concurrentLimit;
    public final Downloader httpDownloader;
    public final int maxAutoRetryAttempts;
    public final long progressReportingIntervalMillis;
    public final NetworkType globalNetworkType;

    FetchConfiguration(Builder builder) {
        appContext = builder.context;
        namespace = builder.namespace;
        concurrentLimit = builder.concurrentLimit;
        // With no downloader set, this stub falls back to an OkHttpDownloader, whereas Fetch2's
        // default is its HttpUrlConnection-based downloader.
        httpDownloader = builder.httpDownloader != null ? builder.httpDownloader : new OkHttpDownloader(null);
        maxAutoRetryAttempts = builder.maxAutoRetryAttempts;
        progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        globalNetworkType = builder.globalNetworkType;
    }

    public static class Builder {
        private final Context context;
        private String namespace = DEFAULT_NAMESPACE;
        private int concurrentLimit = 1;
        private Downloader httpDownloader;
        private int maxAutoRetryAttempts = 0;
        private long progressReportingIntervalMillis = 1000L;
        private NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace == null || namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            if (limit < 0) throw new FetchException("Concurrent limit cannot be less than 0");
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            if (attempts < 0) throw new FetchException("The AutoRetryMaxAttempts has to be greater than -1");
            this.maxAutoRetryAttempts = attempts;
            return this;
        }

        /**
         * Any value is kept here, negatives included, whereas Fetch2 throws a FetchException for
         * an interval below 0.
         */
        public Builder setProgressReportingInterval(long millis) {
            this.progressReportingIntervalMillis = millis;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType type) {
            this.globalNetworkType = type;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
