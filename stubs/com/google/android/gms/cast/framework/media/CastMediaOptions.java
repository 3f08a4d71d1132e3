// Stand-in for the Google Cast SDK (not served here): CastMediaOptions and its Builder.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.Nullable;

public class CastMediaOptions {

    /**
     * Has no setImagePicker, so the image picker that the Cast SDK Builder lets apps set cannot be
     * chosen here.
     */
    public static final class Builder {
        private String mediaIntentReceiverClassName = "com.google.android.gms.cast.framework.media.MediaIntentReceiver";
        @Nullable private String expandedControllerActivityClassName;
        @Nullable private NotificationOptions notificationOptions = new NotificationOptions.Builder().build();
        private boolean mediaSessionEnabled = true;

        public Builder setMediaIntentReceiverClassName(String mediaIntentReceiverClassName) {
            this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(@Nullable String expandedControllerActivityClassName) {
            this.expandedControllerActivityClassName = expandedControllerActivityClassName;
            return this;
        }

        public Builder setNotificationOptions(@Nullable NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setMediaSessionEnabled(boolean mediaSessionEnabled) {
            this.mediaSessionEnabled = mediaSessionEnabled;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }

    private final String mediaIntentReceiverClassName;
    @Nullable private final String expandedControllerActivityClassName;
    @Nullable private final NotificationOptions notificationOptions;
    private final boolean mediaSessionEnabled;

    private CastMediaOptions(Builder builder) {
        mediaIntentReceiverClassName = builder.mediaIntentReceiverClassName;
        expandedControllerActivityClassName = builder.expandedControllerActivityClassName;
        notificationOptions = builder.notificationOptions;
        mediaSessionEnabled = builder.mediaSessionEnabled;
    }

    public String getMediaIntentReceiverClassName() {
        return mediaIntentReceiverClassName;
    }

    @Nullable
    public String getExpandedControllerActivityClassName() {
        return expandedControllerActivityClassName;
    }

    @Nullable
    public NotificationOptions getNotificationOptions() {
        return notificationOptions;
    }

    public boolean getMediaSessionEnabled() {
        return mediaSessionEnabled;
    }
}
