// Stand-in for ExoPlayer (not served here): DefaultDataSource, choosing a file, content or network source by
// the URI scheme.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.Nullable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private final List<TransferListener> transferListeners = new ArrayList<>();
    @Nullable private DataSource fileDataSource;
    @Nullable private DataSource contentDataSource;
    @Nullable private DataSource dataSource;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    public DefaultDataSource(Context context, @Nullable String userAgent, boolean allowCrossProtocolRedirects) {
        this(context, new DefaultHttpDataSource(userAgent, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, allowCrossProtocolRedirects, null));
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        baseDataSource.addTransferListener(transferListener);
        transferListeners.add(transferListener);
        if (fileDataSource != null) fileDataSource.addTransferListener(transferListener);
        if (contentDataSource != null) contentDataSource.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        if (dataSource != null) throw new IllegalStateException();
        String scheme = dataSpec.uri.getScheme();
        if (scheme == null || scheme.isEmpty() || "file".equals(scheme)) {
            if (fileDataSource == null) fileDataSource = withListeners(new FileDataSource());
            dataSource = fileDataSource;
        } else if ("content".equals(scheme)) {
            if (contentDataSource == null) contentDataSource = withListeners(new ContentDataSource(context));
            dataSource = contentDataSource;
        } else {
            dataSource = baseDataSource;
        }
        return dataSource.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return dataSource.read(buffer, offset, readLength);
    }

    @Override
    @Nullable
    public Uri getUri() {
        return dataSource == null ? null : dataSource.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return dataSource == null ? DataSource.super.getResponseHeaders() : dataSource.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        if (dataSource != null) {
            try {
                dataSource.close();
            } finally {
                dataSource = null;
            }
        }
    }

    private DataSource withListeners(DataSource source) {
        for (TransferListener listener : transferListeners) source.addTransferListener(listener);
        return source;
    }
}
