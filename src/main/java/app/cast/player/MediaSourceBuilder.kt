/*
 * Turns a MediaItemData into either a Cast queue item or an ExoPlayer MediaSource.
 * createMediaSource picks the source by mime type: DASH, SmoothStreaming and HLS get adaptive
 * sources over an HTTP factory carrying the item's headers, and anything else plays as a
 * progressive stream. Progressive HTTP media reads through a disk cache kept in
 * PlaybackController.sharedSink, created on first use and reused afterwards; other URIs use a
 * plain DefaultDataSourceFactory. The cache directory comes from PlayerDefaults, which
 * CacheDirectoryInit sets.
 */
package app.cast.player

import android.content.Context
import android.net.Uri
import android.os.Build
import app.R
import app.media.data.MediaItemData
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.google.android.exoplayer2.source.MediaSourceDrmHelper
import com.google.android.exoplayer2.MediaItem as ExoMediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DataSource.Factory as DataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory as CacheDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import java.io.File

object MediaSourceBuilder {
    /**
     * Only a non-empty title, subtitle and thumbnail go into the generic metadata, and the
     * receiver is told the stream is buffered, with the item's mime type.
     */
    fun toQueueItem(builder: MediaSourceBuilder, data: MediaItemData): MediaQueueItem {
        val mediaMetaData = com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_GENERIC);

        if (data.title.length > 0) {
            mediaMetaData.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, data.title)
        }

        if (data.subtitle.isNullOrEmpty().not()) {
            mediaMetaData.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, data.subtitle)
        }

        if (data.castThumbnail.isNullOrEmpty().not()) {
            mediaMetaData.addImage(WebImage(Uri.parse(data.castThumbnail!!)))
        }

        // castUri wins when set; otherwise the locally resolved URI is sent to the receiver.
        val remoteUri: Uri = data.castUri ?: data.getResolvedUri()

        val mediaInfo =
            com.google.android.gms.cast.MediaInfo.Builder(remoteUri.toString()).setStreamType(com.google.android.gms.cast.MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(data.mimeType)
                .setMetadata(mediaMetaData)
                .build()

        return MediaQueueItem.Builder(mediaInfo).build()
    }

    fun createMediaSource(context: Context, mediaData: MediaItemData, transferListener: TransferListener?): MediaSource {
        val uri = mediaData.getResolvedUri();

        // Matching is exact and case-sensitive, so for example "application/vnd.apple.mpegurl"
        // matches no branch and is built as a progressive source.
        when (mediaData.mimeType) {
            "application/dash+xml" -> {
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = DashMediaSource.Factory(dataSourceFactory)

                val itemBuilder = ExoMediaItem.Builder()
                itemBuilder.setUri(uri)
                val mediaItem = itemBuilder.build()
                // Throws IllegalStateException if the built item has no playback properties, which
                // setting a URI provides.
                checkNotNull(mediaItem.playbackProperties)
                // The item's own stream keys win; the factory's keys are used only when the item
                // has none.
                // Configure the MediaItem and create the MediaSource.
                return factory.createMediaSource(mediaItem)
            }
            "application/vnd.ms-sstr+xml" -> {
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = SsMediaSource.Factory(dataSourceFactory);

                val itemBuilder = ExoMediaItem.Builder()
                itemBuilder.setUri(uri)
                val mediaItem = itemBuilder.build()
                checkNotNull(mediaItem.playbackProperties)
                // Same precedence as DASH: item keys first, then the factory's.
                // Configure the MediaItem and create the MediaSource.
                return factory.createMediaSource(mediaItem)
            }
            "application/x-mpegURL" -> {
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = HlsMediaSource.Factory(dataSourceFactory)

                val itemBuilder = ExoMediaItem.Builder()
                itemBuilder.setUri(uri)
                val mediaItem = itemBuilder.build()
                checkNotNull(mediaItem.playbackProperties)
                return factory.createMediaSource(mediaItem)
            }
        }

        val headers = mediaData.headers
        val cache = mediaData.isHttpUri();
        // Only the progressive path escapes spaces, so "a b.mp3" becomes "a%20b.mp3"; no other
        // characters change.
        val uriString = uri.toString().replace(" ", "%20");

        // Non-HTTP URIs skip both the cache and the item's headers, and get no transfer listener.
        val dataSourceFactory: DataSourceFactory =
            if (cache) {
                // The cache is built only while the shared field is null, so later calls reuse it
                // even if PlayerDefaults.cacheDirectory has changed.
                if (PlaybackController.sharedSink == null) {
                    val cacheDirectory = PlayerDefaults.cacheDirectory ?: context.cacheDir

                    // Files go in a "media" subdirectory, and least recently used entries are
                    // evicted once the cache exceeds 10485760 bytes (10 MiB).
                    PlaybackController.sharedSink =
                        SimpleCache(File(cacheDirectory, "media"), LeastRecentlyUsedCacheEvictor(10485760L))
                }

                val cacheDataSourceFactory = CacheDataSourceFactory()
                cacheDataSourceFactory.setCache(PlaybackController.sharedSink!!)
                // Cache misses are fetched over HTTP with the item's headers and the transfer
                // listener.
                cacheDataSourceFactory.setUpstreamDataSourceFactory(createHttpDataSourceFactory(context, headers, transferListener))

                cacheDataSourceFactory
            } else DefaultDataSourceFactory(context);

        val extractorsFactory = DefaultExtractorsFactory();
        // Enables constant bitrate seeking.
        extractorsFactory.setConstantBitrateSeekingEnabled(true)

        val drmProvider = MediaSourceDrmHelper();
        val loadErrorPolicy = DefaultLoadErrorHandlingPolicy();

        val itemBuilder = ExoMediaItem.Builder()
        itemBuilder.setUri(Uri.parse(uriString))
        val mediaItem = itemBuilder.build()
        checkNotNull(mediaItem.playbackProperties)
        // The DRM session manager comes from the same item the source will play.
        val drmSessionManager = drmProvider.create(mediaItem)

        // The loader checks whether to keep loading after every 1048576 bytes (1 MiB) read.
        return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .setDrmSessionManager(drmSessionManager)
            .setLoadErrorHandlingPolicy(loadErrorPolicy)
            .setContinueLoadingCheckIntervalBytes(1048576)
            .createMediaSource(mediaItem);
    }

    /**
     * Both the adaptive sources and the cached progressive source get their HTTP stack from here.
     */
    private fun createHttpDataSourceFactory(context: Context, map: Map<String, String>?, transferListener: TransferListener?): DataSourceFactory {
        // Adds media source headers as default request properties to be sent on every request.
        val userAgent =
            context.getString(R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY);

        // The transfer listener is not given to the HTTP factory itself; the
        // DefaultDataSourceFactory wrapper below attaches it.
        val dataSourceFactory: DefaultHttpDataSourceFactory =
            DefaultHttpDataSourceFactory(userAgent,null);
        if (map != null) {
            val requestProperties = dataSourceFactory.defaultRequestProperties
            // Adds each header to the factory's defaults, replacing any property with the same
            // name.
            requestProperties.set(map)
        }

        // The wrapper handles local schemes such as file and content itself and passes other URIs
        // to the HTTP factory.
        return DefaultDataSourceFactory(context, transferListener, dataSourceFactory);
    }
}
