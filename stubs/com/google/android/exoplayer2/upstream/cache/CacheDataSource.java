// Stand-in for ExoPlayer (not served here): CacheDataSource. A resource already cached whole is read from its
// file; otherwise it is read from upstream and, when read from the start to its end, written to the cache.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public final class CacheDataSource implements DataSource {

    public static final class Factory implements DataSource.Factory {
        @Nullable private Cache cache;
        @Nullable private DataSource.Factory upstreamDataSourceFactory;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        @Nullable
        public Cache getCache() {
            return cache;
        }

        public Factory setUpstreamDataSourceFactory(@Nullable DataSource.Factory upstreamDataSourceFactory) {
            this.upstreamDataSourceFactory = upstreamDataSourceFactory;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            // This stub throws IllegalStateException when no cache is set, while ExoPlayer's
            // factory fails its null check with a NullPointerException.
            if (cache == null) throw new IllegalStateException("No cache set");
            return new CacheDataSource(cache, upstreamDataSourceFactory == null ? null : upstreamDataSourceFactory.createDataSource());
        }
    }

    private final Cache cache;
    @Nullable private final DataSource upstream;
    private final FileDataSource cacheReadSource = new FileDataSource();
    @Nullable private DataSource current;
    @Nullable private String key;
    @Nullable private File writeFile;
    @Nullable private OutputStream writeStream;
    private long written;
    private long expectedLength;

    public CacheDataSource(Cache cache, @Nullable DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        cacheReadSource.addTransferListener(transferListener);
        if (upstream != null) upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
        // Only a SimpleCache can serve cached reads in this stub, and only as one whole file;
        // ExoPlayer's CacheDataSource reads cached spans from any Cache implementation.
        File cached = cache instanceof SimpleCache ? ((SimpleCache) cache).getCachedFile(key) : null;
        if (cached != null) {
            current = cacheReadSource;
            return cacheReadSource.open(new DataSpec(Uri.fromFile(cached), dataSpec.position, dataSpec.length, key));
        }
        if (upstream == null) throw new IOException("Not cached and no upstream: " + dataSpec.uri);
        current = upstream;
        long length = upstream.open(dataSpec);
        if (dataSpec.position == 0 && dataSpec.length == C.LENGTH_UNSET) {
            try {
                writeFile = cache.startFile(key, 0, length);
                writeStream = new FileOutputStream(writeFile);
                written = 0;
                expectedLength = length;
            } catch (IOException e) {
                writeFile = null;
                writeStream = null;
            }
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = current.read(buffer, offset, readLength);
        if (writeStream != null) {
            if (read > 0) {
                writeStream.write(buffer, offset, read);
                written += read;
            } else if (read == C.RESULT_END_OF_INPUT && (expectedLength == C.LENGTH_UNSET || written == expectedLength)) {
                writeStream.close();
                writeStream = null;
                cache.commitFile(writeFile, written);
                writeFile = null;
            }
        }
        return read;
    }

    @Override
    @Nullable
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return current == null ? DataSource.super.getResponseHeaders() : current.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) current.close();
        } finally {
            current = null;
            if (writeStream != null) {
                try {
                    writeStream.close();
                } catch (IOException ignored) {
                    // the partial file is dropped below
                }
                writeStream = null;
            }
            if (writeFile != null) {
                if (cache instanceof SimpleCache) ((SimpleCache) cache).discardFile(writeFile);
                else writeFile.delete();
                writeFile = null;
            }
        }
    }
}
