// Stand-in for ExoPlayer (not served here): the base of the stand-in's media sources for one media item. It
// decodes nothing; when the player loads the item it opens the item's data through its DataSource (so missing
// files, HTTP errors and request headers behave as in ExoPlayer), reads the duration from the data and then
// tells its timeline. Local items load on the player's thread, network items on a background thread.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ExoPlayer has no class of this name; unlike its media sources, this one creates no media periods
 * and decodes nothing, and the real duration reaches the timeline only through load, whereas
 * ExoPlayer learns it from the extractors while the player buffers.
 */
public abstract class ProbingMediaSource extends BaseMediaSource {

    /** Told on the player's thread when a load of the item ends. */
    public interface LoadCallback {
        void onLoadCompleted();

        void onLoadError(IOException error);
    }

    private static final int DATA_TYPE_MEDIA = 1;
    private static final ExecutorService NETWORK_LOADER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ExoPlayer:Loader");
        thread.setDaemon(true);
        return thread;
    });

    protected final MediaItem mediaItem;
    protected final DataSource.Factory dataSourceFactory;
    protected final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    @Nullable private TransferListener transferListener;
    private volatile boolean loaded;
    private volatile long durationUs = C.TIME_UNSET;

    protected ProbingMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory,
                                 LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        if (mediaItem.playbackProperties == null) throw new NullPointerException("MediaItem without uri");
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    @Override
    public final MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public final Timeline getInitialTimeline() {
        return timeline();
    }

    @Override
    protected final void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        refreshSourceInfo(timeline());
    }

    @Override
    protected final void releaseSourceInternal() {
        transferListener = null;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final long getDurationUs() {
        return durationUs;
    }

    /** Loads the item (again); the callback runs through handler. */
    public final void load(Context context, Handler handler, LoadCallback callback) {
        String scheme = mediaItem.playbackProperties.uri.getScheme();
        boolean network = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        Runnable task = () -> {
            long loadedDurationUs = C.TIME_UNSET;
            IOException error = null;
            for (int errorCount = 1; ; errorCount++) {
                try {
                    loadedDurationUs = probeDurationUs(context);
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                    long delay = loadErrorHandlingPolicy.getRetryDelayMsFor(DATA_TYPE_MEDIA, 0, e, errorCount);
                    // Only network loads are retried, and the policy is always told a load
                    // duration of 0; ExoPlayer's loader consults the retry policy for a failed
                    // load whatever its scheme.
                    if (!network || delay == C.TIME_UNSET
                            || errorCount > loadErrorHandlingPolicy.getMinimumLoadableRetryCount(DATA_TYPE_MEDIA)) {
                        break;
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException interrupted) {
                        break;
                    }
                }
            }
            IOException failure = error;
            long result = loadedDurationUs;
            Runnable delivery = () -> {
                if (failure != null) {
                    callback.onLoadError(failure);
                } else {
                    durationUs = result;
                    loaded = true;
                    if (isPrepared()) refreshSourceInfo(timeline());
                    callback.onLoadCompleted();
                }
            };
            if (network) handler.post(delivery);
            else delivery.run();
        };
        // Local items are probed on the handler's own thread, so a slow read holds that thread up;
        // ExoPlayer runs loads on a separate loader thread.
        if (network) NETWORK_LOADER.execute(task);
        else handler.post(task);
    }

    /** Opens the item's data and returns its duration in microseconds, C.TIME_UNSET if it can't tell. */
    protected abstract long probeDurationUs(Context context) throws IOException;

    protected final Uri uri() {
        return mediaItem.playbackProperties.uri;
    }

    protected final DataSource createDataSource() {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (transferListener != null) dataSource.addTransferListener(transferListener);
        return dataSource;
    }

    /** Reads up to buffer.length bytes of uri from position; returns {bytes read, total length or C.LENGTH_UNSET}. */
    protected final long[] readHead(Uri uri, long position, byte[] buffer) throws IOException {
        DataSource dataSource = createDataSource();
        try {
            long length = dataSource.open(new DataSpec(uri, position, C.LENGTH_UNSET));
            int size = 0;
            while (size < buffer.length) {
                int read = dataSource.read(buffer, size, buffer.length - size);
                if (read == C.RESULT_END_OF_INPUT) break;
                size += read;
            }
            return new long[] {size, length};
        } finally {
            dataSource.close();
        }
    }

    /** The whole text of a manifest or playlist (up to 4 MiB). */
    protected final String readText(Uri uri) throws IOException {
        DataSource dataSource = createDataSource();
        try {
            dataSource.open(new DataSpec(uri));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (out.size() < 4 * 1024 * 1024 && (read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            dataSource.close();
        }
    }

    /** The duration the platform's metadata retriever reads from a local item, or C.TIME_UNSET. */
    protected final long retrieverDurationUs(Context context) {
        Uri uri = uri();
        String scheme = uri.getScheme();
        boolean file = scheme == null || "file".equals(scheme);
        if (!file && !"content".equals(scheme)) return C.TIME_UNSET;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (file) retriever.setDataSource(uri.getPath());
            else retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? C.TIME_UNSET : Long.parseLong(duration.trim()) * 1000;
        } catch (Throwable e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
                // nothing held
            }
        }
    }

    private Timeline timeline() {
        return new SinglePeriodTimeline(this, durationUs, loaded, !loaded, false, !loaded, null, mediaItem);
    }
}
