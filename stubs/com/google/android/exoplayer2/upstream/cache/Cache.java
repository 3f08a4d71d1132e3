// Stand-in for ExoPlayer (not served here): the Cache interface with the members the stand-in cache uses. In
// this stand-in a cached resource is stored whole, as one span starting at position 0.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.IOException;
import java.util.NavigableSet;
import java.util.Set;

public interface Cache {

    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }

        public CacheException(Throwable cause) {
            super(cause);
        }
    }

    void release();

    NavigableSet<CacheSpan> getCachedSpans(String key);

    Set<String> getKeys();

    long getCacheSpace();

    File startFile(String key, long position, long length) throws CacheException;

    void commitFile(File file, long length) throws CacheException;

    void removeResource(String key);

    void removeSpan(CacheSpan span);

    boolean isCached(String key, long position, long length);
}
