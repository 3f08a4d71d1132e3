// Stand-in for the Chartboost SDK (not served here): no real ads, a plain placeholder.
package com.chartboost.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Banner.BannerSize;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

/**
 * A banner for one location: cache answers on the main looper (onAdCached, with an error when no
 * session is started, the location is empty or the banner was detached); show puts a solid
 * placeholder of the banner size reading "Ad" in the view (onAdShown). The placeholder never
 * changes, so automatic refresh has nothing new to show.
 */
public class ChartboostBanner extends FrameLayout {

    private final String location;
    private final BannerSize bannerSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ChartboostBannerListener listener;
    private boolean automaticallyRefreshesContent = true;
    private boolean cached;
    private boolean detached;

    public ChartboostBanner(Context context, String location, BannerSize size, ChartboostBannerListener listener) {
        super(context);
        this.location = location;
        this.bannerSize = size == null ? BannerSize.STANDARD : size;
        this.listener = listener;
    }

    public String getLocation() {
        return location;
    }

    public void setListener(ChartboostBannerListener listener) {
        this.listener = listener;
    }

    public void setAutomaticallyRefreshesContent(boolean refresh) {
        automaticallyRefreshesContent = refresh;
    }

    public boolean isAutomaticallyRefreshesContent() {
        return automaticallyRefreshesContent;
    }

    public void cache() {
        mainHandler.post(() -> {
            ChartboostCacheError error = null;
            if (detached) {
                error = new ChartboostCacheError(ChartboostCacheError.Code.BANNER_VIEW_IS_DETACHED);
            } else if (!Chartboost.isSdkStarted()) {
                error = new ChartboostCacheError(ChartboostCacheError.Code.SESSION_NOT_STARTED);
            } else if (TextUtils.isEmpty(location)) {
                error = new ChartboostCacheError(ChartboostCacheError.Code.INTERNAL);
            }
            cached = error == null;
            if (listener != null) listener.onAdCached(new ChartboostCacheEvent(location), error);
        });
    }

    public void show() {
        mainHandler.post(() -> {
            ChartboostShowError error = null;
            if (detached) {
                error = new ChartboostShowError(ChartboostShowError.Code.BANNER_VIEW_IS_DETACHED);
            } else if (!cached) {
                error = new ChartboostShowError(ChartboostShowError.Code.NO_CACHED_AD);
            } else {
                showPlaceholder();
            }
            if (listener != null) listener.onAdShown(new ChartboostShowEvent(location), error);
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        float density = getResources().getDisplayMetrics().density;
        addView(placeholder, new LayoutParams(Math.round(bannerSize.getWidth() * density),
                Math.round(bannerSize.getHeight() * density), Gravity.CENTER));
    }

    /** Releases the banner: pending answers are dropped and it caches and shows nothing more. */
    public void detachBanner() {
        detached = true;
        cached = false;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
