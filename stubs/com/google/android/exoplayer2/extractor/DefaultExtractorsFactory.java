// Stand-in for ExoPlayer (not served here): DefaultExtractorsFactory with a WAV extractor and an MP3 extractor
// that read durations (MP3: Xing/Info frame count, else a constant-bitrate estimate when constant bitrate seeking
// is enabled, as ExoPlayer's MP3 extractor does).
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.C;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    private boolean constantBitrateSeekingEnabled;

    public synchronized DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean constantBitrateSeekingEnabled) {
        this.constantBitrateSeekingEnabled = constantBitrateSeekingEnabled;
        return this;
    }

    @Override
    public synchronized Extractor[] createExtractors() {
        // Only a WAV and an MP3 extractor are returned here, unlike ExoPlayer's
        // DefaultExtractorsFactory, which also returns extractors for many other formats such as
        // MP4, Matroska, Ogg and MPEG-TS.
        return new Extractor[] {new WavExtractor(), new Mp3Extractor(constantBitrateSeekingEnabled)};
    }

    private static int readIntLe(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
                | (data[offset + 3] & 0xFF) << 24;
    }

    private static int readIntBe(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }

    private static boolean tagAt(byte[] data, int offset, String tag) {
        for (int i = 0; i < 4; i++) {
            if (data[offset + i] != tag.charAt(i)) return false;
        }
        return true;
    }

    static final class WavExtractor implements Extractor {
        @Override
        public long sniffDurationUs(byte[] data, int size, long inputLength) {
            if (size < 12 || !tagAt(data, 0, "RIFF") || !tagAt(data, 8, "WAVE")) return C.TIME_UNSET;
            int byteRate = 0;
            int offset = 12;
            while (offset + 8 <= size) {
                long chunkSize = readIntLe(data, offset + 4) & 0xFFFFFFFFL;
                if (tagAt(data, offset, "fmt ") && offset + 20 <= size) {
                    byteRate = readIntLe(data, offset + 16);
                } else if (tagAt(data, offset, "data")) {
                    if (byteRate <= 0) return C.TIME_UNSET;
                    long dataSize = chunkSize;
                    if ((dataSize == 0 || dataSize == 0xFFFFFFFFL) && inputLength != C.LENGTH_UNSET) {
                        dataSize = inputLength - offset - 8;
                    }
                    return dataSize * C.MICROS_PER_SECOND / byteRate;
                }
                offset += 8 + (int) chunkSize + (int) (chunkSize & 1);
            }
            return C.TIME_UNSET;
        }
    }

    static final class Mp3Extractor implements Extractor {
        private static final int[] SAMPLE_RATE_V1 = {44100, 48000, 32000};
        private static final int[] BITRATE_V1_L3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        private static final int[] BITRATE_V2_L3 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

        private final boolean constantBitrateSeekingEnabled;

        Mp3Extractor(boolean constantBitrateSeekingEnabled) {
            this.constantBitrateSeekingEnabled = constantBitrateSeekingEnabled;
        }

        @Override
        public long sniffDurationUs(byte[] data, int size, long inputLength) {
            for (int offset = 0; offset + 4 <= size && offset < 8192; offset++) {
                int header = readIntBe(data, offset);
                if ((header & 0xFFE00000) != 0xFFE00000) continue;
                int version = (header >>> 19) & 3; // 0: 2.5, 2: 2, 3: 1
                int layer = (header >>> 17) & 3; // 1: layer III
                int bitrateIndex = (header >>> 12) & 15;
                int sampleRateIndex = (header >>> 10) & 3;
                if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
                    continue;
                }
                int sampleRate = SAMPLE_RATE_V1[sampleRateIndex] / (version == 3 ? 1 : version == 2 ? 2 : 4);
                int samplesPerFrame = version == 3 ? 1152 : 576;
                int bitrate = (version == 3 ? BITRATE_V1_L3 : BITRATE_V2_L3)[bitrateIndex] * 1000;
                boolean mono = ((header >>> 6) & 3) == 3;
                int sideInfo = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
                int xing = offset + 4 + sideInfo;
                // Only a Xing or Info header is read here, whereas ExoPlayer's MP3 extractor can
                // also take the duration from a VBRI header.
                if (xing + 12 <= size && (tagAt(data, xing, "Xing") || tagAt(data, xing, "Info"))) {
                    int flags = readIntBe(data, xing + 4);
                    if ((flags & 1) != 0) {
                        long frames = readIntBe(data, xing + 8) & 0xFFFFFFFFL;
                        return frames * samplesPerFrame * C.MICROS_PER_SECOND / sampleRate;
                    }
                }
                if (constantBitrateSeekingEnabled && inputLength != C.LENGTH_UNSET) {
                    return (inputLength - offset) * 8 * C.MICROS_PER_SECOND / bitrate;
                }
                return C.TIME_UNSET;
            }
            return C.TIME_UNSET;
        }
    }
}
