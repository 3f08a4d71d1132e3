/*
 * A Runnable that, chosen by kind, either shows a promotion on an activity or replays a Fetch
 * download's status to a listener. For kind 0, data, context and extra are the promotion manager,
 * the activity and the promotion. For kind 1, data is the DownloadInfo and extra is the
 * FetchListener, while context is not used.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.promotion.PromotionManager;
import app.promotion.PromotionTarget;
import com.code.domain.app.model.Promotion;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements Runnable {
    public final int kind;

    public RunnableTask(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.data = obj;
        this.context = obj2;
        this.extra = obj3;
    }

    public final Object data;
    public final Object context;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PromotionManager promotionManager = (PromotionManager) this.data;
                Activity activity = (Activity) this.context;
                Promotion promotion = (Promotion) this.extra;
                // Nothing to show once the activity is going away
                if (activity.isDestroyed() | activity.isFinishing()) {
                    return;
                }
                SharedPreferences sharedPreferences = promotionManager.preferences;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // The show time is stored before any image loads, so it is recorded even if
                    // loading fails later.
                    edit.putLong("LAST_PROMOTION_TIME_PREF_KEY", new Date().getTime()).apply();
                    // When there is a header image URL, Glide loads it and the PromotionTarget
                    // receives the drawable. Without one, the promotion is shown at once with a
                    // null image.
                    if (!TextUtils.isEmpty(promotion.headerImageUrl)) {
                        com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(activity).load(promotion.headerImageUrl);
                        load.into(new PromotionTarget(promotionManager, activity, promotion));
                        return;
                    }
                    promotionManager.showPromotionImage(activity, promotion, null);
                    return;
                }
                // If preferences is unset, this throws UninitializedPropertyAccessException and no
                // promotion is shown.
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            case 1: {
                DownloadInfo downloadInfo = (DownloadInfo) this.data;
                FetchListener downloadEventListener = (FetchListener) this.extra;
                // Dispatches by the ordinal of the download status
                switch (downloadInfo.status.ordinal()) {
                    // Each ordinal maps to one listener event; for example, ordinal 4 calls
                    // onCompleted. Ordinals 0 and 2, and any above 9, fall to the default and
                    // report nothing.
                    case 1: {
                        downloadEventListener.onQueued(downloadInfo, false);
                        return;
                    }
                    case 3: {
                        downloadEventListener.onPaused(downloadInfo);
                        return;
                    }
                    case 4: {
                        downloadEventListener.onCompleted(downloadInfo);
                        return;
                    }
                    case 5: {
                        downloadEventListener.onCancelled(downloadInfo);
                        return;
                    }
                    case 6: {
                        // Passes along the error recorded on the download, with null as the third
                        // argument.
                        downloadEventListener.onError(downloadInfo, downloadInfo.error, null);
                        return;
                    }
                    case 7: {
                        downloadEventListener.onRemoved(downloadInfo);
                        return;
                    }
                    case 8: {
                        downloadEventListener.onDeleted(downloadInfo);
                        return;
                    }
                    case 9: {
                        downloadEventListener.onAdded(downloadInfo);
                        return;
                    }
                    default: {
                        return;
                    }
                }
            }
            default:
                throw null;
        }
    }
}
