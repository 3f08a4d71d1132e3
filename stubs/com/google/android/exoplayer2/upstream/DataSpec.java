// Stand-in for ExoPlayer (not served here): DataSpec, the region of data a DataSource is asked to read.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;
    public static final int HTTP_METHOD_HEAD = 3;

    public final Uri uri;
    public final int httpMethod;
    public final Map<String, String> httpRequestHeaders;
    public final long position;
    public final long length;
    @Nullable public final String key;
    public final int flags;

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET);
    }

    public DataSpec(Uri uri, long position, long length) {
        this(uri, position, length, null);
    }

    public DataSpec(Uri uri, long position, long length, @Nullable String key) {
        this(uri, HTTP_METHOD_GET, Collections.emptyMap(), position, length, key, 0);
    }

    public DataSpec(Uri uri, int httpMethod, Map<String, String> httpRequestHeaders, long position, long length,
                    @Nullable String key, int flags) {
        // No arguments are checked here, whereas ExoPlayer rejects a negative position and a
        // length that is neither positive nor C.LENGTH_UNSET.
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap<>(httpRequestHeaders));
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    public DataSpec subrange(long offset) {
        long newLength = length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - offset;
        return new DataSpec(uri, httpMethod, httpRequestHeaders, position + offset, newLength, key, flags);
    }

    public String getHttpMethodString() {
        // An unknown method code gives GET here, whereas ExoPlayer throws IllegalStateException.
        return httpMethod == HTTP_METHOD_POST ? "POST" : httpMethod == HTTP_METHOD_HEAD ? "HEAD" : "GET";
    }

    @Override
    public String toString() {
        return "DataSpec[" + getHttpMethodString() + " " + uri + ", " + position + ", " + length + ", " + key + "]";
    }
}
