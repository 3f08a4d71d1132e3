// Stand-in for Google Play services (not served here): WebImage, an image by URL with an optional size.
package com.google.android.gms.common.images;

import android.net.Uri;
import androidx.annotation.Nullable;

/**
 * This stub is not Parcelable, unlike Play services' WebImage, so it cannot be put into a Bundle
 * or into Intent extras.
 */
public final class WebImage {
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url) {
        this(url, 0, 0);
    }

    public WebImage(Uri url, int width, int height) {
        if (url == null) throw new IllegalArgumentException("url cannot be null");
        if (width < 0 || height < 0) throw new IllegalArgumentException("width and height must not be negative");
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof WebImage)) return false;
        WebImage image = (WebImage) other;
        return url.equals(image.url) && width == image.width && height == image.height;
    }

    @Override
    public int hashCode() {
        return (url.hashCode() * 31 + width) * 31 + height;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "Image %dx%d %s", width, height, url);
    }
}
