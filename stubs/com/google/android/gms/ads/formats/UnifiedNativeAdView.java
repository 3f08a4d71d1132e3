// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The root of a native ad layout: the app registers its asset views and binds an ad; binding fills
 * the media view with the ad's main image and the AdChoices view with an "Ad" marker.
 */
public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View starRatingView;
    private MediaView mediaView;
    private AdChoicesView adChoicesView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public AdChoicesView getAdChoicesView() {
        return adChoicesView;
    }

    public void setAdChoicesView(AdChoicesView view) {
        adChoicesView = view;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Binding here adds no click or impression handling to the registered asset views, unlike the
     * SDK, which tracks clicks on them; only the media and AdChoices views are filled.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) {
            mediaView.removeAllViews();
            List<NativeAd.Image> images = ad == null ? null : ad.getImages();
            if (images != null && !images.isEmpty()) {
                // Only the first image is shown, center-cropped, while the SDK's media view can
                // also play video.
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageDrawable(images.get(0).getDrawable());
                mediaView.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (adChoicesView != null) {
            adChoicesView.removeAllViews();
            if (ad != null) {
                TextView marker = new TextView(getContext());
                marker.setText("Ad");
                marker.setTextColor(Color.WHITE);
                marker.setBackgroundColor(Color.GRAY);
                adChoicesView.addView(marker, new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            }
        }
    }

    /** Unbinds the ad and forgets the registered views. */
    public void destroy() {
        setNativeAd(null);
        headlineView = null;
        bodyView = null;
        callToActionView = null;
        iconView = null;
        starRatingView = null;
        mediaView = null;
        adChoicesView = null;
    }
}
