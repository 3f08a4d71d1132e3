// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Base of the native ad formats; holds the image asset type. */
public abstract class NativeAd {

    /** An image asset: the placeholder images are drawables with no address. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
