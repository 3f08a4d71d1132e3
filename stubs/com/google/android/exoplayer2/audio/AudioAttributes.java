// Stand-in for ExoPlayer (not served here): AudioAttributes and its Builder.
package com.google.android.exoplayer2.audio;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new Builder().build();

    public static final class Builder {
        private int contentType = C.CONTENT_TYPE_UNKNOWN;
        private int flags = 0;
        private int usage = C.USAGE_MEDIA;

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType, flags, usage);
        }
    }

    public final int contentType;
    public final int flags;
    public final int usage;

    private AudioAttributes(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof AudioAttributes)) return false;
        AudioAttributes other = (AudioAttributes) obj;
        // Compares only these three fields; ExoPlayer's AudioAttributes also holds an allowed
        // capture policy, which this stub lacks.
        return contentType == other.contentType && flags == other.flags && usage == other.usage;
    }

    @Override
    public int hashCode() {
        return (31 * (31 * contentType + flags)) + usage;
    }
}
