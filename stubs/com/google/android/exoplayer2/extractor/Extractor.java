// Stand-in for ExoPlayer (not served here): an extractor of the stand-in player. It decodes nothing; it only
// reads a media file's duration from the first bytes of its audio data.
package com.google.android.exoplayer2.extractor;

public interface Extractor {
    /**
     * The duration in microseconds of the media whose audio data starts with data[0..size), of inputLength
     * bytes in all (C.LENGTH_UNSET if unknown); C.TIME_UNSET when the format isn't this extractor's or
     * carries no duration.
     */
    long sniffDurationUs(byte[] data, int size, long inputLength);
}
