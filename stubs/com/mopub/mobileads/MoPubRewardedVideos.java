// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rewarded videos by ad unit id, reported to the one listener set last. A load answers on the main
 * looper (success with one available reward, "Reward" x 1, or failure for a missing ad unit id or
 * an SDK not yet initialized). Showing opens the placeholder screen in the host activity (the one
 * MoPub's lifecycle hooks last named): started, then on Close completed with the selected reward,
 * then closed.
 */
public final class MoPubRewardedVideos {

    static final MoPubReward PLACEHOLDER_REWARD = MoPubReward.success("Reward", 1);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());
    private static final Map<String, MoPubReward> selectedRewards = Collections.synchronizedMap(new HashMap<>());
    private static volatile MoPubRewardedVideoListener listener;
    private static WeakReference<Activity> host = new WeakReference<>(null);

    private MoPubRewardedVideos() {
    }

    /** Called by MoPub's lifecycle hooks: the activity that hosts the placeholder screen. */
    public static synchronized void updateActivity(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** Called by MoPub.onDestroy: a destroyed activity hosts nothing. */
    public static synchronized void releaseActivity(Activity activity) {
        if (host.get() == activity) {
            host = new WeakReference<>(null);
        }
    }

    private static synchronized Activity hostActivity() {
        Activity activity = host.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        MAIN.post(() -> {
            MoPubRewardedVideoListener current = listener;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                if (current != null) current.onRewardedVideoLoadFailure(adUnitId == null ? "" : adUnitId,
                        MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            if (!MoPub.isSdkInitialized()) {
                if (current != null) current.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.INTERNAL_ERROR);
                return;
            }
            loaded.add(adUnitId);
            if (current != null) current.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return adUnitId != null && loaded.contains(adUnitId);
    }

    /** The rewards a loaded video offers: the one placeholder reward. */
    public static Set<MoPubReward> getAvailableRewards(String adUnitId) {
        if (!hasRewardedVideo(adUnitId)) {
            return Collections.emptySet();
        }
        Set<MoPubReward> rewards = new LinkedHashSet<>();
        rewards.add(PLACEHOLDER_REWARD);
        return rewards;
    }

    public static void selectReward(String adUnitId, MoPubReward reward) {
        if (adUnitId != null && reward != null) {
            selectedRewards.put(adUnitId, reward);
        }
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoListener current = listener;
        if (!hasRewardedVideo(adUnitId)) {
            if (current != null) current.onRewardedVideoPlaybackError(adUnitId == null ? "" : adUnitId,
                    MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            return;
        }
        Activity activity = hostActivity();
        if (activity == null) {
            if (current != null) current.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            return;
        }
        loaded.remove(adUnitId);
        MoPubFullscreenActivity.present(activity, new MoPubFullscreenActivity.Presentation() {
            @Override
            public void onShown() {
                MoPubRewardedVideoListener shownTo = listener;
                if (shownTo != null) shownTo.onRewardedVideoStarted(adUnitId);
            }

            @Override
            public void onClosed() {
                MoPubReward reward = selectedRewards.remove(adUnitId);
                MoPubRewardedVideoListener closedTo = listener;
                if (closedTo != null) {
                    closedTo.onRewardedVideoCompleted(Collections.singleton(adUnitId),
                            reward != null ? reward : PLACEHOLDER_REWARD);
                    closedTo.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
