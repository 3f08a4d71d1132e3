// Stand-in for ExoPlayer (not served here): AudioListener (audio session id, attributes and volume changes).
package com.google.android.exoplayer2.audio;

public interface AudioListener {
    default void onAudioSessionId(int audioSessionId) {}

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

    default void onVolumeChanged(float volume) {}
}
