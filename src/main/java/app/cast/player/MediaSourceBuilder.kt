package app.cast.player

import android.content.Context
import android.net.Uri
import android.os.Build
import app.R
import app.media.data.MediaItemData
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import d3.g0.t0
import e3.v.b.c.i3.q0
import e3.v.b.c.i1 as ExoMediaItem
import e3.v.b.c.i3.l as MediaSource
import e3.v.b.c.i3.a1 as ProgressiveMediaSource
import e3.v.b.c.m3.b1 as TransferListener
import e3.v.b.c.m3.q.a as DataSourceFactory
import e3.v.b.c.m3.b0 as DefaultDataSourceFactory
import e3.v.b.c.m3.d0 as DefaultHttpDataSourceFactory
import e3.v.b.c.m3.e0 as DefaultLoadErrorHandlingPolicy
import e3.v.b.c.m3.e1.b0 as LeastRecentlyUsedCacheEvictor
import e3.v.b.c.m3.e1.d0 as SimpleCache
import e3.v.b.c.m3.e1.j as CacheDataSourceFactory
import e3.v.b.c.e3.l as DefaultExtractorsFactory
import e3.v.b.c.i3.r1.x.d as DashManifestParser
import e3.v.b.c.i3.t1.f.j as SsManifestParser
import e3.v.b.c.i3.s1.d0.m as HlsPlaylistParserFactory
import e3.v.b.c.i3.s1.d0.d as FilteringHlsPlaylistParserFactory
import e3.v.b.c.h3.b as FilteringManifestParser
import java.io.File

object MediaSourceBuilder {
    /**
     * Title is set only when non-empty; subtitle and thumbnail are skipped when null or empty. The
     * receiver gets castUri when present, else the locally resolved URI.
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

        val remoteUri: Uri = data.castUri ?: data.getResolvedUri()

        // Content type is the item's mimeType as is; the stream is always declared buffered.
        val mediaInfo =
            com.google.android.gms.cast.MediaInfo.Builder(remoteUri.toString()).setStreamType(com.google.android.gms.cast.MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(data.mimeType)
                .setMetadata(mediaMetaData)
                .build()

        return MediaQueueItem.Builder(mediaInfo).build()
    }

    /**
     * Only the three exact MIME strings below get adaptive sources. The match is case-sensitive,
     * so any other value, including a different casing, falls through to a progressive source.
     */
    fun createMediaSource(context: Context, mediaData: MediaItemData, transferListener: TransferListener?): MediaSource {
        val uri = mediaData.getResolvedUri();

        when (mediaData.mimeType) {
            "application/dash+xml" -> {
                // Adaptive sources always use HTTP with the item's headers, never the disk cache.
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = DashMediaSource.Factory(dataSourceFactory)

                val itemBuilder = ExoMediaItem.a()
                itemBuilder.b = uri
                var mediaItem = itemBuilder.a()
                t0.I(mediaItem.b)
                val manifestParser = DashManifestParser()

                // The item's own stream keys win; the factory's keys are used only when the item
                // has none.
                val dashStreamKeys: List<StreamKey> =
                    when {
                        mediaItem.b.d.isEmpty() -> factory.g
                        else -> mediaItem.b.d
                    }

                // With no keys the plain parser is used, so every stream in the manifest stays
                // selectable.
                val filteredManifestParser = if (! dashStreamKeys.isEmpty()) FilteringManifestParser(
                    manifestParser,
                    dashStreamKeys
                ) else manifestParser;

                // The media item has no stream keys of its own
                if (mediaItem.b.d.isEmpty() && ! dashStreamKeys.isEmpty()) {
                    // Add the factory's stream keys to the media items.
                    val itemRebuilder = mediaItem.a()
                    // Written back so the item and the filtering parser describe the same subset
                    // of streams.
                    itemRebuilder.b(dashStreamKeys)
                    mediaItem = itemRebuilder.a()
                }

                // Configure the MediaItem and create the MediaSource.
                return DashMediaSource(
                    mediaItem,
                    null,
                    factory.c,
                    filteredManifestParser,
                    factory.a,
                    factory.d,
                    factory.b.a(mediaItem),
                    factory.e,
                    factory.f,
                    false,
                    null
                )
            }
            "application/vnd.ms-sstr+xml" -> {
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = SsMediaSource.Factory(dataSourceFactory);

                val itemBuilder = ExoMediaItem.a()
                itemBuilder.b = uri
                var mediaItem = itemBuilder.a()
                t0.I(mediaItem.b)
                val manifestParser = SsManifestParser()

                // Same precedence as DASH: item keys first, then the factory's.
                val ssStreamKeys: List<StreamKey> =
                    if (! mediaItem.b.d.isEmpty()) mediaItem.b.d else factory.g;

                val filteredManifestParser =
                    if (! ssStreamKeys.isEmpty()) FilteringManifestParser(
                        manifestParser,
                        ssStreamKeys
                    ) else manifestParser;

                // The media item has no stream keys of its own
                if (mediaItem.b.d.isEmpty() && ! ssStreamKeys.isEmpty()) {
                    // Add the factory's stream keys to the media items.
                    val itemRebuilder = mediaItem.a()
                    itemRebuilder.b(ssStreamKeys)
                    mediaItem = itemRebuilder.a()
                }

                // Configure the MediaItem and create the MediaSource.
                return SsMediaSource(
                    mediaItem,
                    null,
                    factory.c,
                    filteredManifestParser,
                    factory.a,
                    factory.d,
                    factory.b.a(mediaItem),
                    factory.e,
                    factory.f,
                    null
                )
            }
            "application/x-mpegURL" -> {
                val dataSourceFactory: DataSourceFactory = createHttpDataSourceFactory(context, mediaData.headers, transferListener)
                val factory = HlsMediaSource.Factory(dataSourceFactory)

                val itemBuilder = ExoMediaItem.a()
                itemBuilder.b = uri
                var mediaItem = itemBuilder.a()
                t0.I(mediaItem.b)
                var playlistParserFactory: HlsPlaylistParserFactory = factory.d
                val streamKeys: List<StreamKey> =
                    when {
                        mediaItem.b.d.isEmpty() -> factory.i
                        else -> mediaItem.b.d
                    }

                // HLS filters through the playlist parser factory rather than through a manifest
                // parser.
                if (streamKeys.isNotEmpty()) {
                    playlistParserFactory = FilteringHlsPlaylistParserFactory(
                        playlistParserFactory,
                        streamKeys
                    )
                }

                //The media item does not contain a stream key list
                if (mediaItem.b.d.isEmpty() && streamKeys.isNotEmpty()) {
                    // Add the factory's stream keys to the media items.
                    val itemRebuilder = mediaItem.a()
                    itemRebuilder.b(streamKeys)
                    mediaItem = itemRebuilder.a()
                }

                val loadErrorHandlingPolicy = factory.g
                return HlsMediaSource(
                    mediaItem,
                    factory.a,
                    factory.c,
                    factory.f,
                    factory.b.a(mediaItem),
                    loadErrorHandlingPolicy, factory.e.a(
                        factory.a, loadErrorHandlingPolicy, playlistParserFactory
                    ),
                    false,
                    factory.h,
                    false,
                    null
                )
            }
        }

        val headers = mediaData.headers
        // Only HTTP URIs go through the disk cache; other schemes are read directly, without
        // headers or transferListener.
        val cache = mediaData.isHttpUri();
        // Only spaces are escaped, and only on this progressive path; the adaptive branches use
        // the resolved uri unchanged.
        val uriString = uri.toString().replace(" ", "%20");

        val dataSourceFactory: DataSourceFactory =
            if (cache) {
                // The cache is built once and shared through PlaybackController.sharedSink, so
                // later calls reuse it whatever cacheDirectory holds then. It lives in folder
                // "media" under PlayerDefaults.cacheDirectory, else context.cacheDir, and evicts
                // least recently used entries past 10485760 bytes (10 MiB).
                if (PlaybackController.sharedSink == null) {
                    val cacheDirectory = PlayerDefaults.cacheDirectory ?: context.cacheDir

                    PlaybackController.sharedSink =
                        SimpleCache(File(cacheDirectory, "media"), LeastRecentlyUsedCacheEvictor(10485760L))
                }

                val cacheDataSourceFactory = CacheDataSourceFactory()
                cacheDataSourceFactory.a = PlaybackController.sharedSink!!
                // Cache misses are fetched with the same headers and user agent as the adaptive
                // branches.
                cacheDataSourceFactory.d = createHttpDataSourceFactory(context, headers, transferListener)

                cacheDataSourceFactory
            } else DefaultDataSourceFactory(context);

        val extractorsFactory = DefaultExtractorsFactory();
        // Enables constant bitrate seeking.
        synchronized(extractorsFactory) {
            extractorsFactory.a = true
        }

        val drmProvider = q0();
        val loadErrorPolicy = DefaultLoadErrorHandlingPolicy();

        val itemBuilder = ExoMediaItem.a()
        itemBuilder.b = Uri.parse(uriString)
        val mediaItem = itemBuilder.a()
        t0.I(mediaItem.b)
        val drmSessionManager = drmProvider.a(mediaItem)

        return ProgressiveMediaSource(
            mediaItem,
            dataSourceFactory,
            extractorsFactory,
            drmSessionManager,
            loadErrorPolicy,
            1048576
        );
    }

    /**
     * The user agent is the user_agent_string resource formatted with Android release, device
     * model and build display ID. A null map adds no headers.
     */
    private fun createHttpDataSourceFactory(context: Context, map: Map<String, String>?, transferListener: TransferListener?): DataSourceFactory {
        // Adds media source headers as default request properties to be sent on every request.
        val userAgent =
            context.getString(R.string.user_agent_string, Build.VERSION.RELEASE, Build.MODEL, Build.DISPLAY);

        val dataSourceFactory: DefaultHttpDataSourceFactory =
            DefaultHttpDataSourceFactory(userAgent,null);
        if (map != null) {
            val requestProperties = dataSourceFactory.a
            synchronized(requestProperties) {
                requestProperties.b = null
                requestProperties.a.putAll(map)
            }
        }

        return DefaultDataSourceFactory(context, transferListener, dataSourceFactory);
    }
}
