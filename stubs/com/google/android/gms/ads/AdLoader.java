// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads native ads: each request answers on the main looper with the asked number of placeholder
 * ads (a headline, body, call to action, advertiser, solid icon and main image; no price, store or
 * rating), or with the error callbacks when the ad unit id is missing.
 */
public final class AdLoader {

    private final Context context;
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger pending = new AtomicInteger();

    private AdLoader(Builder builder) {
        context = builder.context;
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return pending.get() > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * The request argument is ignored and nothing is fetched. Each call answers on the next
     * main-looper turn with fixed ads, unlike the SDK, which uses the request to load served ads.
     * For example, maxNumberOfAds 8 is clamped to 5, and 0 or less gives 1.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        int count = Math.max(1, Math.min(5, maxNumberOfAds));
        pending.incrementAndGet();
        mainHandler.post(() -> {
            pending.decrementAndGet();
            if (LoadAdError.isInvalidAdUnit(adUnitId)) {
                if (adListener != null) adListener.fireFailedToLoad(LoadAdError.invalidAdUnit());
                return;
            }
            for (int i = 0; i < count; i++) {
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new PlaceholderNativeAd());
            }
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, whereas the SDK applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class SolidImage extends NativeAd.Image {
        private final Drawable drawable;

        SolidImage(int color) {
            drawable = new ColorDrawable(color);
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public Uri getUri() {
            return null;
        }

        @Override
        public double getScale() {
            return 1.0;
        }
    }

    /**
     * Every asset is fixed text or a solid color, and price, store and star rating are always
     * null. The SDK's ads carry what the advertiser supplied.
     */
    private static final class PlaceholderNativeAd extends UnifiedNativeAd {
        private NativeAd.Image icon = new SolidImage(Color.GRAY);
        private List<NativeAd.Image> images = Collections.singletonList(new SolidImage(Color.LTGRAY));
        private boolean destroyed;

        @Override
        public String getHeadline() {
            return destroyed ? null : "Ad";
        }

        @Override
        public String getBody() {
            return destroyed ? null : "Placeholder ad";
        }

        @Override
        public String getCallToAction() {
            return destroyed ? null : "Open";
        }

        @Override
        public NativeAd.Image getIcon() {
            return icon;
        }

        @Override
        public List<NativeAd.Image> getImages() {
            return images;
        }

        @Override
        public String getAdvertiser() {
            return destroyed ? null : "Placeholder";
        }

        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public void destroy() {
            destroyed = true;
            icon = null;
            images = Collections.emptyList();
        }
    }
}
