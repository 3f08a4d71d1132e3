// Stand-in for Google Mobile Ads (AdMob, not served here): no real ads, a plain placeholder.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdActivity;

/**
 * The 19.x rewarded ad: loadAd answers on the main looper (loaded, or the error callbacks for a
 * missing ad unit id); show opens the placeholder screen and reports opened, then, when the user
 * presses Close, the earned reward (type "Reward", amount 1) and closed. A shown ad can't be shown
 * again.
 */
public final class RewardedAd {

    static final RewardItem PLACEHOLDER_REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "Reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private final Context context;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean loaded;
    private volatile boolean shown;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        mainHandler.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit ID.", "com.google.android.gms.ads");
                callback.onRewardedAdFailedToLoad(error.getCode());
                callback.onRewardedAdFailedToLoad(error);
                return;
            }
            loaded = true;
            callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded && !shown;
    }

    /** The reward this ad grants once watched. */
    public RewardItem getRewardItem() {
        return loaded ? PLACEHOLDER_REWARD : null;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!isLoaded()) {
            // 1: the ad was already shown, 2: it is not loaded yet (the SDK's show error codes).
            int code = shown ? 1 : 2;
            callback.onRewardedAdFailedToShow(new AdError(code,
                    shown ? "The ad has already been shown." : "The ad is not ready.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        AdActivity.present(activity, new AdActivity.Presentation() {
            @Override
            public void onShown() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void onClosed() {
                callback.onUserEarnedReward(PLACEHOLDER_REWARD);
                callback.onRewardedAdClosed();
            }
        });
    }
}
