// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;

/**
 * Native requests for one ad unit: each makeRequest answers on the main looper with one
 * placeholder static ad drawn by the first registered renderer that supports it, or onNativeFail
 * for a missing ad unit id, no renderer or an SDK not yet initialized.
 */
public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        if (renderer != null) {
            renderers.add(renderer);
        }
    }

    public void makeRequest() {
        mainHandler.post(() -> {
            MoPubNativeNetworkListener current = listener;
            if (current == null) {
                return;
            }
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                current.onNativeFail(NativeErrorCode.INVALID_REQUEST_URL);
                return;
            }
            if (!MoPub.isSdkInitialized()) {
                current.onNativeFail(NativeErrorCode.SDK_NOT_INITIALIZED);
                return;
            }
            StaticNativeAd ad = new StaticNativeAd();
            for (MoPubAdRenderer renderer : renderers) {
                if (renderer.supports(ad)) {
                    current.onNativeLoad(new NativeAd(context, adUnitId, ad, renderer));
                    return;
                }
            }
            current.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
        });
    }

    /** Pending answers are dropped and no listener hears from this loader again. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        renderers.clear();
    }
}
