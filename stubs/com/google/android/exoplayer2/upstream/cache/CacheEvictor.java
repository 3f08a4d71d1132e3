// Stand-in for ExoPlayer (not served here): CacheEvictor, told about cache changes so it can remove spans.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    boolean requiresCacheSpanTouches();

    void onCacheInitialized();

    void onStartFile(Cache cache, String key, long position, long length);

    void onSpanAdded(Cache cache, CacheSpan span);

    void onSpanRemoved(Cache cache, CacheSpan span);

    void onSpanTouched(Cache cache, CacheSpan oldSpan, CacheSpan newSpan);
}
