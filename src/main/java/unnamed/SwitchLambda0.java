/*
 * One no-argument Kotlin lambda carries seventeen unrelated deferred actions, and caseId picks one
 * when invoke runs. target and extra are the two captured values, and each case casts them to its
 * own types. The actions turn pending HLS downloads into DownloadUpdate objects, switch a cast
 * player and fade its volume back in, and take overlay views off lock-screen or player layouts.
 * Others report Box session results, find or store a Dropbox token, report ad availability, redraw
 * a widget, reload billing purchases, and apply styled attributes to fast-scroller views. Each
 * handled case returns Unit.INSTANCE, and any other caseId throws NullPointerException.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.box.androidsdk.content.requests.BoxResponse;
import com.code.app.MainApplication;
import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;
import com.code.app.view.lockscreen.LockScreenPlayerActivity;
import com.code.app.view.main.player.PlayerView;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.oauth.DbxCredential;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;
import com.reddit.indicatorfastscroll.R;

import app.billing.BillingManager;
import app.billing.CountListener;
import app.billing.PurchaseHandler;
import app.cast.player.CastPlaybackController;
import app.downloader.hls.HlsDownloadManager;
import app.downloader.hls.model.HLSDownload;
import app.cloud.box.auth.SessionCreateListener;
import app.cloud.box.auth.SessionRefreshListener;
import app.widget.WidgetBitmapTarget;
import app.widget.WidgetUpdater;
import app.media.sync.dropbox.DropboxSessions;
import androidx.core.content.res.TypedArrayKt;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final /* synthetic */ class SwitchLambda0 extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Picks the switch branch in invoke; only 0 to 16 are handled.
     */
    public final /* synthetic */ int caseId;
    /**
     * Second captured value; its type depends on caseId, for example a callback in cases 0, 8 and
     * 12, a Player in cases 1 and 2, or the styled view in cases 15 and 16.
     */
    public final /* synthetic */ Object extra;
    /**
     * First captured value; its type depends on caseId, for example the HlsDownloadManager in case
     * 0 or the TypedArray of attributes in cases 15 and 16.
     */
    public final /* synthetic */ Object target;

    public SwitchLambda0(int i, Object obj, Object obj2) {
        // Arity 0 tells the Kotlin Lambda base class that this function takes no arguments.
        super(0);
        this.caseId = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final Unit invoke() {
        int i = this.caseId;
        // Stays null unless case 6 gets a failed response, so that callback receives null on
        // success.
        Object obj = null;
        switch (i) {
            case 0:
                Function1 callback = (Function1) this.extra;
                HlsDownloadManager hlsDownloadManager = (HlsDownloadManager) this.target;
                Iterable<HLSDownload> iterable = hlsDownloadManager.getPendingDownloads();
                // collectionSizeOrDefault uses the size of a real Collection as the starting
                // capacity, or 10 for any other Iterable.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                // Map every stored HLS download to a download update
                for (HLSDownload hlsDownload : iterable) {
                    DownloadUpdate update = new DownloadUpdate();
                    // The same uid is stored twice, as the numeric download id and, in the next
                    // call, as its string form (uid 42 gives id 42 and uid "42").
                    update.setDownloadId(hlsDownload.getUid());
                    update.setDownloadUrl(hlsDownload.getDownloadUrl());
                    update.setDownloadUid(String.valueOf(hlsDownload.getUid()));
                    update.setDownloadOriginalUrl(hlsDownload.getDownloadOriginalUrl());
                    update.setDownloadTitle(hlsDownload.getDownloadTitle());
                    update.setDownloadFile(hlsDownload.getDownloadFile());
                    // Whether the file exists is checked on disk while mapping, so the flag
                    // reflects the moment this lambda runs.
                    update.setDownloadFileExist(new java.io.File(hlsDownload.getDownloadFile()).exists());
                    update.setDownloadGroupUid(hlsDownload.getDownloadGroupUid());
                    update.setDownloadGroupTitle(hlsDownload.getDownloadGroupTitle());
                    update.setDownloadMimeType(hlsDownload.getDownloadMimeType());
                    update.setDownloadThumb(hlsDownload.getDownloadThumb());
                    update.setDownloadProgress(hlsDownload.getProgress());
                    update.setDownloadedBytes(hlsDownload.getDownloadedBytes());
                    update.setTotalSize(hlsDownload.getTotalSize());
                    // Enum valueOf throws IllegalArgumentException if the stored status string
                    // matches no DownloadStatus constant, and that aborts the whole mapping.
                    update.setStatus(DownloadStatus.valueOf(hlsDownload.getStatus()));
                    update.setMetadata(hlsDownload.getMetadata());
                    update.setVideo(hlsDownload.isVideo());
                    update.setImage(hlsDownload.isImage());
                    // The stored creation time is treated as milliseconds since the epoch, which
                    // is what Date(long) expects.
                    update.setCreatedAt(new Date(hlsDownload.getCreatedAt()));
                    Long regionLength = hlsDownload.getRegionLength();
                    // Missing region values fall back to a length of 0 and, in the next steps, a
                    // start and end of -1; a record with no region data gives (0, -1, -1).
                    update.setRegionLength(regionLength != null ? regionLength.longValue() : 0L);
                    Long regionStart = hlsDownload.getRegionStart();
                    update.setRegionStart(regionStart != null ? regionStart.longValue() : -1L);
                    Long regionEnd = hlsDownload.getRegionEnd();
                    update.setRegionEnd(regionEnd != null ? regionEnd.longValue() : -1L);
                    // Every mapped HLS download is marked region-downloadable, whatever its region
                    // values.
                    update.setRegionDownloadable(true);
                    arrayList.add(update);
                }
                // The callback is called once with the whole list, and with an empty list when
                // nothing is pending.
                callback.invoke(arrayList);
                return Unit.INSTANCE;
            // Cases 1 and 2 each make the player change first and then fade the session volume
            // toward 1.0 over the controller's switch delay.
            case 1:
                ((CastPlaybackController) this.target).seekToPreviousWindow((Player) this.extra);
                CastPlaybackController castPlaybackController = (CastPlaybackController) this.target;
                castPlaybackController.getSession().fadeVolume(1.0f, true, castPlaybackController.getSwitchDelayMs());
                return Unit.INSTANCE;
            case 2:
                ((CastPlaybackController) this.target).replacePlayer((Player) this.extra);
                CastPlaybackController castPlaybackController2 = (CastPlaybackController) this.target;
                castPlaybackController2.getSession().fadeVolume(1.0f, true, castPlaybackController2.getSwitchDelayMs());
                return Unit.INSTANCE;
            // Cases 3 to 5 take an overlay view off the lock-screen activity's container layout.
            case 3:
                View view = (View) this.target;
                ConstraintLayout container = (ConstraintLayout) ((LockScreenPlayerActivity) this.extra).findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.container);
                // Cases 3 and 5 skip the removal when the container lookup gives null, while case
                // 4 calls removeView on it directly and throws if it is null.
                if (container != null) {
                    container.removeView(view);
                }
                return Unit.INSTANCE;
            case 4:
                ((ConstraintLayout) ((LockScreenPlayerActivity) this.extra).findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.container)).removeView((TextView) this.target);
                return Unit.INSTANCE;
            case 5:
                View view2 = (View) this.target;
                ConstraintLayout constraintLayout = (ConstraintLayout) ((LockScreenPlayerActivity) this.extra).findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.container);
                if (constraintLayout != null) {
                    constraintLayout.removeView(view2);
                }
                // Case 6 always calls the session-create callback: with null when the Box response
                // succeeded, otherwise with the response's exception.
                return Unit.INSTANCE;
            case 6:
                Function1 callback2 = ((SessionCreateListener) this.target).getCallback();
                BoxResponse boxResponse = (BoxResponse) this.extra;
                Intrinsics.checkNotNullExpressionValue(boxResponse, "it");
                if (!boxResponse.isSuccess()) {
                    BoxResponse boxResponse2 = (BoxResponse) this.extra;
                    Intrinsics.checkNotNullExpressionValue(boxResponse2, "it");
                    obj = boxResponse2.getException();
                }
                callback2.invoke(obj);
                return Unit.INSTANCE;
            case 7:
                // The callback is optional here, and it gets the exception whether or not the
                // response succeeded.
                Function1 callback3 = ((SessionRefreshListener) this.target).getCallback();
                if (callback3 != null) {
                    BoxResponse boxResponse3 = (BoxResponse) this.extra;
                    Intrinsics.checkNotNullExpressionValue(boxResponse3, "it");
                    callback3.invoke(boxResponse3.getException());
                }
                return Unit.INSTANCE;
            // Case 8 tries to make sure a Dropbox access token is stored, then reports through the
            // callback in extra whether the Dropbox session is linked.
            case 8:
                Context context = (MainApplication) this.target;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("app_name", "resName");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("app_name", "stringName");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("app_name", "resName");
                Intrinsics.checkNotNullParameter("string", "resType");
                // The resource id stays 0 if getIdentifier finds no app_name string or throws; the
                // exception is only logged.
                int i2 = 0;
                try {
                    String packageName = context.getPackageName();
                    i2 = context.getResources().getIdentifier("app_name", "string", packageName);
                } catch (Exception e2) {
                    Log.e("Error", e2.getMessage(), e2);
                }
                if (i2 == 0) {
                    i2 = 0;
                }
                // With no app_name resource, string is null and concatenation gives the preference
                // file name "nullDropbox_Prefs"; an app_name of "Tiles" gives
                // "TilesDropbox_Prefs".
                String string = i2 != 0 ? context.getString(i2) : null;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences(string + "Dropbox_Prefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
                String string2 = sharedPreferences.getString("access-token", null);
                // A token already stored is kept as it is; the auth result is read only when none
                // is stored yet.
                if (string2 == null) {
                    // Store the token left behind by the Dropbox auth screen, if any
                    Intent result = AuthActivity.result;
                    DbxCredential credential;
                    if (result != null) {
                        String stringExtra = result.getStringExtra("ACCESS_TOKEN");
                        String stringExtra1 = result.getStringExtra("ACCESS_SECRET");
                        String stringExtra2 = result.getStringExtra("UID");
                        // ACCESS_TOKEN, ACCESS_SECRET and UID must all be present and non-empty,
                        // or no credential is built.
                        if (stringExtra != null && !"".equals(stringExtra) && stringExtra1 != null
                                && !"".equals(stringExtra1) && stringExtra2 != null && !"".equals(stringExtra2)) {
                            String stringExtra3 = result.getStringExtra("CONSUMER_KEY");
                            String stringExtra4 = result.getStringExtra("REFRESH_TOKEN");
                            long longExtra = result.getLongExtra("EXPIRES_AT", -1L);
                            // EXPIRES_AT defaults to -1 when the extra is missing, and any
                            // negative value becomes a null expiry.
                            Long expiresAt = longExtra >= 0L ? Long.valueOf(longExtra) : null;
                            // The credential's access token is the ACCESS_SECRET extra;
                            // ACCESS_TOKEN and UID are only checked for presence above.
                            credential = new DbxCredential(stringExtra1, expiresAt, stringExtra4, stringExtra3, null);
                        } else {
                            credential = null;
                        }
                    } else {
                        credential = null;
                    }
                    String accessToken;
                    if (credential == null) {
                        accessToken = null;
                    } else {
                        accessToken = credential.getAccessToken();
                    }
                    // Nothing is written when no usable credential was found, so the linked check
                    // below decides the outcome.
                    if (accessToken != null) {
                        sharedPreferences.edit().putString("access-token", accessToken).apply();
                    }
                }
                // The callback gets null when DropboxSessions reports a link, otherwise an
                // Exception saying no access token was found.
                if (DropboxSessions.INSTANCE.isLinked((MainApplication) this.target)) {
                    ((Function1) this.extra).invoke(null);
                } else {
                    ((Function1) this.extra).invoke(new Exception("Dropbox access token not found"));
                }
                return Unit.INSTANCE;
            // Cases 9 to 11 remove an overlay view from the PlayerView held in extra.
            case 9:
                ((PlayerView) this.extra).removeView((View) this.target);
                return Unit.INSTANCE;
            case 10:
                ((PlayerView) this.extra).removeView((TextView) this.target);
                return Unit.INSTANCE;
            case 11:
                ((PlayerView) this.extra).removeView((View) this.target);
                return Unit.INSTANCE;
            case 12:
                Function1 callback4 = (Function1) this.extra;
                // The callback in extra may be null; when present it receives the ad runner's
                // hasAds result.
                if (callback4 != null) {
                    callback4.invoke(((ad.display.control.AdQueueRunner) this.target).hasAds());
                }
                return Unit.INSTANCE;
            case 13:
                WidgetUpdater widgetUpdater = WidgetUpdater.INSTANCE;
                WidgetBitmapTarget widgetBitmapTarget = (WidgetBitmapTarget) this.target;
                // Redraws the target's widget with the bitmap in extra, using the context, manager
                // and widget id stored on the WidgetBitmapTarget.
                widgetUpdater.renderWidget(widgetBitmapTarget.context, widgetBitmapTarget.appWidgetManager, widgetBitmapTarget.widgetId, (Bitmap) this.extra, false);
                return Unit.INSTANCE;
            case 14:
                BillingManager billingManager = (BillingManager) this.target;
                // When one-time purchases are not supported, the listener in extra (if any) gets a
                // count of -1 and is never registered.
                if (!BillingManager.isOneTimeSupported(billingManager)) {
                    CountListener countListener = (CountListener) this.extra;
                    if (countListener != null) {
                        countListener.onCountChanged(-1);
                    }
                } else {
                    billingManager.setCountListener((CountListener) this.extra);
                    com.anjlab.android.iab.v3.BillingProcessor billingProcessor = billingManager.billingProcessor;
                    // areEqual against true also covers a missing billing processor: null is not
                    // true, so that path reports -1, as does a failed load.
                    if (Intrinsics.areEqual(billingProcessor != null ? Boolean.valueOf(billingProcessor.loadOwnedPurchasesFromGoogle()) : null, true)) {
                        PurchaseHandler purchaseHandler = ((BillingManager) this.target).getBillingHandler();
                        if (purchaseHandler != null) {
                            purchaseHandler.reloadPurchases();
                        }
                    } else {
                        CountListener countListener2 = (CountListener) this.extra;
                        if (countListener2 != null) {
                            countListener2.onCountChanged(-1);
                        }
                    }
                }
                // The billing manager is released on every path of case 14, after the count is
                // reported or the reload is requested.
                BillingManager.release((BillingManager) this.target);
                return Unit.INSTANCE;
            case 15:
                ((FastScrollerThumbView) this.extra).setThumbColor(TypedArrayKt.getColorStateListOrThrow((TypedArray) this.target, R.styleable.FastScrollerThumbView_thumbColor));
                // Case 15 copies four styled attributes onto the thumb view; each *OrThrow read
                // throws IllegalArgumentException if that attribute is missing from the
                // TypedArray.
                FastScrollerThumbView fastScrollerThumbView2 = (FastScrollerThumbView) this.extra;
                TypedArray typedArray2 = (TypedArray) this.target;
                int i4 = R.styleable.FastScrollerThumbView_iconColor;
                fastScrollerThumbView2.setIconColor(TypedArrayKt.getColorOrThrow(typedArray2, i4));
                FastScrollerThumbView fastScrollerThumbView3 = (FastScrollerThumbView) this.extra;
                TypedArray typedArray3 = (TypedArray) this.target;
                int i5 = R.styleable.FastScrollerThumbView_android_textAppearance;
                fastScrollerThumbView3.setTextAppearanceRes(TypedArrayKt.getResourceIdOrThrow(typedArray3, i5));
                FastScrollerThumbView fastScrollerThumbView4 = (FastScrollerThumbView) this.extra;
                TypedArray typedArray4 = (TypedArray) this.target;
                int i6 = R.styleable.FastScrollerThumbView_android_textColor;
                fastScrollerThumbView4.setTextColor(TypedArrayKt.getColorOrThrow(typedArray4, i6));
                return Unit.INSTANCE;
            case 16:
                // Case 16 applies icon color, text appearance, text color and text padding to the
                // scroller view; any missing attribute throws IllegalArgumentException.
                FastScrollerView fastScrollerView = (FastScrollerView) this.extra;
                TypedArray typedArray5 = (TypedArray) this.target;
                int i7 = R.styleable.FastScrollerView_iconColor;
                fastScrollerView.setIconColor(TypedArrayKt.getColorStateListOrThrow(typedArray5, i7));
                FastScrollerView fastScrollerView2 = (FastScrollerView) this.extra;
                TypedArray typedArray6 = (TypedArray) this.target;
                int i8 = R.styleable.FastScrollerView_android_textAppearance;
                fastScrollerView2.setTextAppearanceRes(TypedArrayKt.getResourceIdOrThrow(typedArray6, i8));
                ((FastScrollerView) this.extra).setTextColor(TypedArrayKt.getColorStateListOrThrow((TypedArray) this.target, R.styleable.FastScrollerView_android_textColor));
                FastScrollerView fastScrollerView3 = (FastScrollerView) this.extra;
                TypedArray typedArray7 = (TypedArray) this.target;
                int i9 = R.styleable.FastScrollerView_textPadding;
                fastScrollerView3.setTextPadding(TypedArrayKt.getDimensionOrThrow(typedArray7, i9));
                return Unit.INSTANCE;
            default:
                // Any caseId outside 0 to 16 raises NullPointerException here.
                throw null;
        }
    }
}
