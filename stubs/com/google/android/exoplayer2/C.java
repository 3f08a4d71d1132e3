// Stand-in for ExoPlayer (not served here): the constants of com.google.android.exoplayer2.C that the app and
// the other stand-in classes use.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;

public final class C {
    private C() {}

    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;
    public static final int POSITION_UNSET = -1;
    public static final int LENGTH_UNSET = -1;
    public static final int RESULT_END_OF_INPUT = -1;

    public static final int AUDIO_SESSION_ID_UNSET = 0;

    public static final int CONTENT_TYPE_SPEECH = 1;
    public static final int CONTENT_TYPE_MUSIC = 2;
    public static final int CONTENT_TYPE_MOVIE = 3;
    public static final int CONTENT_TYPE_SONIFICATION = 4;
    public static final int CONTENT_TYPE_UNKNOWN = 0;

    public static final int USAGE_MEDIA = 1;
    public static final int USAGE_ALARM = 4;
    public static final int USAGE_NOTIFICATION = 5;

    public static final int STREAM_TYPE_MUSIC = AudioManager.STREAM_MUSIC;

    public static final int WAKE_MODE_NONE = 0;
    public static final int WAKE_MODE_LOCAL = 1;
    public static final int WAKE_MODE_NETWORK = 2;

    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_DEFAULT = 0;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_METADATA = 4;

    public static final int DEFAULT_BUFFER_SEGMENT_SIZE = 64 * 1024;

    public static final long MICROS_PER_SECOND = 1000000L;

    public static long usToMs(long timeUs) {
        return (timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE) ? timeUs : (timeUs / 1000);
    }

    public static long msToUs(long timeMs) {
        return (timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE) ? timeMs : (timeMs * 1000);
    }

    /** A new audio session id from the system, as ExoPlayer asks for one on API 21 and above. */
    public static int generateAudioSessionIdV21(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When the system gives no AudioManager, this stub returns AUDIO_SESSION_ID_UNSET (0).
        // ExoPlayer's C calls generateAudioSessionId() on the AudioManager without a null check
        // instead.
        return audioManager == null ? AUDIO_SESSION_ID_UNSET : audioManager.generateAudioSessionId();
    }
}
