// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPub;

/**
 * A banner: loadAd answers on the main looper with a solid placeholder of the ad size reading "Ad"
 * (onBannerLoaded), or onBannerFailed for a missing ad unit id or an SDK not yet initialized.
 */
public class MoPubView extends FrameLayout {

    public enum MoPubAdSize {
        MATCH_VIEW(-1), HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);

        private final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }

        public int toInt() {
            return height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private BannerAdListener bannerAdListener;
    private MoPubAdSize adSize = MoPubAdSize.MATCH_VIEW;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize == null ? MoPubAdSize.MATCH_VIEW : adSize;
    }

    public MoPubAdSize getAdSize() {
        return adSize;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                if (bannerAdListener != null) bannerAdListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            if (!MoPub.isSdkInitialized()) {
                if (bannerAdListener != null) bannerAdListener.onBannerFailed(this, MoPubErrorCode.INTERNAL_ERROR);
                return;
            }
            // Unlike the real SDK, which fetches the banner from MoPub's ad server, this stub
            // draws a local grey placeholder and reports it as loaded at once, and it never calls
            // onBannerClicked, onBannerExpanded or onBannerCollapsed.
            showPlaceholder();
            if (bannerAdListener != null) bannerAdListener.onBannerLoaded(this);
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int height = adSize == MoPubAdSize.MATCH_VIEW ? LayoutParams.MATCH_PARENT
                : Math.round(adSize.toInt() * getResources().getDisplayMetrics().density);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER));
    }

    /** Drops the placeholder and any answer still pending; the view loads nothing afterwards. */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
