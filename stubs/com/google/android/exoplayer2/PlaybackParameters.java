// Stand-in for ExoPlayer (not served here): PlaybackParameters (speed and pitch).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) throw new IllegalArgumentException();
        this.speed = speed;
        this.pitch = pitch;
    }

    public long getMediaTimeUsForPlayoutTimeMs(long timeMs) {
        // Truncated float product here; ExoPlayer multiplies by Math.round(speed * 1000) as a
        // long, so results can differ.
        return (long) (timeMs * 1000 * speed);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PlaybackParameters)) return false;
        PlaybackParameters other = (PlaybackParameters) obj;
        return speed == other.speed && pitch == other.pitch;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToRawIntBits(speed) + Float.floatToRawIntBits(pitch);
    }
}
