// Stand-in for ExoPlayer (not served here): SimpleCache keeping whole resources as files in one folder, with an
// evictor. Only one instance may use a folder at a time, as in ExoPlayer.
package com.google.android.exoplayer2.upstream.cache;

import android.os.SystemClock;
import androidx.annotation.Nullable;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public final class SimpleCache implements Cache {
    private static final HashSet<File> lockedCacheDirs = new HashSet<>();
    private static final String SUFFIX = ".exo";

    private final File cacheDir;
    private final CacheEvictor evictor;
    private final Map<String, CacheSpan> spans = new HashMap<>();
    private final Map<File, String> pendingFiles = new HashMap<>();
    private long totalSpace;
    private boolean released;

    /** @deprecated ExoPlayer asks for a DatabaseProvider as well; this stand-in keeps no index database. */
    @Deprecated
    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        synchronized (SimpleCache.class) {
            if (!lockedCacheDirs.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(SUFFIX)) {
                    String key = android.net.Uri.decode(name.substring(0, name.length() - SUFFIX.length()));
                    addSpan(new CacheSpan(key, 0, file.length(), file.lastModified(), file));
                } else {
                    file.delete();
                }
            }
        }
        evictor.onCacheInitialized();
    }

    @Override
    public synchronized void release() {
        if (released) return;
        released = true;
        spans.clear();
        synchronized (SimpleCache.class) {
            lockedCacheDirs.remove(cacheDir.getAbsoluteFile());
        }
    }

    @Override
    public synchronized NavigableSet<CacheSpan> getCachedSpans(String key) {
        TreeSet<CacheSpan> set = new TreeSet<>();
        CacheSpan span = spans.get(key);
        if (span != null) set.add(span);
        return set;
    }

    @Override
    public synchronized Set<String> getKeys() {
        return new HashSet<>(spans.keySet());
    }

    @Override
    public synchronized long getCacheSpace() {
        return totalSpace;
    }

    /** The cached whole file of key, touched as used now, or null. */
    @Nullable
    public synchronized File getCachedFile(String key) {
        CacheSpan span = spans.get(key);
        if (span == null || span.file == null || !span.file.exists()) return null;
        CacheSpan touched = new CacheSpan(key, 0, span.length, SystemClock.uptimeMillis(), span.file);
        spans.put(key, touched);
        evictor.onSpanTouched(this, span, touched);
        return touched.file;
    }

    @Override
    public synchronized File startFile(String key, long position, long length) throws CacheException {
        if (released) throw new CacheException("released");
        cacheDir.mkdirs();
        evictor.onStartFile(this, key, position, length);
        File file = new File(cacheDir, "tmp-" + System.nanoTime() + "-" + Math.abs(key.hashCode()));
        pendingFiles.put(file, key);
        return file;
    }

    @Override
    public synchronized void commitFile(File file, long length) throws CacheException {
        String key = pendingFiles.remove(file);
        if (key == null || !file.exists()) throw new CacheException("No pending file " + file);
        if (length == 0) {
            file.delete();
            return;
        }
        // Committing replaces whatever the key had cached with this one file, whereas ExoPlayer
        // adds the committed span beside the key's other spans.
        removeResource(key);
        File target = new File(cacheDir, android.net.Uri.encode(key) + SUFFIX);
        if (!file.renameTo(target)) throw new CacheException("Could not commit " + file);
        addSpan(new CacheSpan(key, 0, length, SystemClock.uptimeMillis(), target));
    }

    /** Drops a file started with startFile that won't be committed. */
    public synchronized void discardFile(File file) {
        pendingFiles.remove(file);
        file.delete();
    }

    @Override
    public synchronized void removeResource(String key) {
        CacheSpan span = spans.get(key);
        if (span != null) removeSpan(span);
    }

    @Override
    public synchronized void removeSpan(CacheSpan span) {
        // Removes whichever span the key holds now, even when the span passed in is an older one;
        // ExoPlayer removes only the span passed and does nothing if it is no longer cached.
        CacheSpan current = spans.get(span.key);
        if (current == null) return;
        spans.remove(span.key);
        totalSpace -= current.length;
        if (current.file != null) current.file.delete();
        evictor.onSpanRemoved(this, current);
    }

    @Override
    public synchronized boolean isCached(String key, long position, long length) {
        CacheSpan span = spans.get(key);
        return span != null && position >= 0 && (length == -1 ? position <= span.length : position + length <= span.length);
    }

    private void addSpan(CacheSpan span) {
        spans.put(span.key, span);
        totalSpace += span.length;
        evictor.onSpanAdded(this, span);
    }
}
