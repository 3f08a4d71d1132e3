/*
 * Turns a click on a view into one of sixteen actions chosen by branch, using host and argument as
 * that branch needs them: download-list operations on a single item, a queue item's menu, playback
 * of a list, opening a store page, or opening a media URL. Each branch first requires a non-null
 * view, then casts host and argument to the types it expects, so a mismatched pairing fails with
 * ClassCastException at click time. All branches return Unit.INSTANCE, and an unknown branch
 * throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.factory.core.MediaRepository;
import app.factory.library.listdetails.DetailsDisplayModel;
import app.di.factory.download.DownloadItemViewModel;
import app.queue.list.QueueFragment;
import com.code.app.utils.GenericFileProvider;
import app.view.base.BaseFragment;
import com.code.app.view.main.cloudviewer.download.DownloadListFragment;
import com.code.domain.app.model.AppConfig;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;

/**
 * A Kotlin one-argument function object, usable wherever a (View) -> Unit click callback is
 * expected; one class serves every branch.
 */
public final class ClickActionHandler extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Picks the case in invoke; it is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int branch;
    /**
     * Usually the screen the action runs against (a fragment or activity), but in branch 9 it
     * holds the DetailsDisplayModel instead.
     */
    public final Object host;
    /**
     * The data acted on; its type depends on branch, and in branch 9 it is the BaseFragment.
     */
    public final Object argument;

    @Override
    public final Unit invoke(View arg0) {
        switch (branch) {
            case 0:
                // Throws NullPointerException naming it if the clicked view is null; the view
                // itself is not used further.
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // Branches 0 to 6 wrap the single item in a one-element ArrayList, so the view
                // model's list-based operations act on just this row.
                DownloadListFragment.viewModelOf((DownloadListFragment) host).redownload(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 1:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                DownloadListFragment.viewModelOf((DownloadListFragment) host).remove(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 2:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                DownloadListFragment.viewModelOf((DownloadListFragment) host).retry(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 3:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                DownloadListFragment.viewModelOf((DownloadListFragment) host).pause(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 4:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                DownloadListFragment.viewModelOf((DownloadListFragment) host).resume(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 5:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // Same call as branch 1: both branches remove the item.
                DownloadListFragment.viewModelOf((DownloadListFragment) host).remove(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            case 6:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                DownloadListFragment.viewModelOf((DownloadListFragment) host).delete(kotlin.collections.CollectionsKt.arrayListOf(new DownloadItemViewModel[]{(DownloadItemViewModel) argument}));
                break;
            // Shows the media menu for the item through the queue fragment's media manager.
            case 7:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                ((QueueFragment) host).getMediaManager().showMediaMenu((MediaData) argument, (QueueFragment) host);
                break;
            case 8:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // Plays the model's dataList from index 0. In Kotlin's $default convention each
                // set bit of the last int makes that parameter take its declared default: 240 sets
                // bits 4 to 7, so the null, 0L, false and null given here are replaced by
                // defaults.
                MediaRepository.play$default(MediaRepository.INSTANCE, (BaseFragment) host, ((DetailsDisplayModel) argument).dataList, Integer.valueOf(0), true, null, 0L, false, null, 240);
                break;
            case 9:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // Host and argument swap roles here. The start index is random within the list,
                // e.g. 5 items give 0 to 4, and 0 when empty so nextInt never gets a zero bound,
                // which would throw. Mask 224 leaves bit 4 clear, so the explicit Boolean.TRUE is
                // used.
                MediaRepository.play$default(MediaRepository.INSTANCE, (BaseFragment) argument, ((DetailsDisplayModel) host).dataList, !((DetailsDisplayModel) host).dataList.isEmpty() ? Integer.valueOf(new Random().nextInt(((DetailsDisplayModel) host).dataList.size())) : Integer.valueOf(0), true, Boolean.valueOf(true), 0L, false, null, 224);
                break;
            case 10:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // Same as branch 8, but the list comes directly from argument.
                MediaRepository.play$default(MediaRepository.INSTANCE, (BaseFragment) host, (List) argument, Integer.valueOf(0), true, null, 0L, false, null, 240);
                break;
            case 11:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                // The start index is random in 0..size-1 of the given list, or 0 for an empty list.
                // It uses the same 224 mask as branch 9.
                MediaRepository.play$default(MediaRepository.INSTANCE, (BaseFragment) host, (List) argument, !((List) argument).isEmpty() ? new Random().nextInt(((List) argument).size()) : 0, true, Boolean.valueOf(true), 0L, false, null, 224);
                break;
            case 12:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                Activity activity = (FragmentActivity) host;
                AppConfig appConfig = (AppConfig) argument;
                // Store page URL built from the configured lyrics-app package id plus a fixed
                // referrer query.
                String downloadInstallUrl = "https://play.google.com/store/apps/details?id=" + appConfig.musicLyricsAppPkg + "&referrer=utm_source%3Dsocial%26utm_medium%3Dsampleapppromote";
                Intrinsics.checkNotNullParameter(downloadInstallUrl, "webUrl");
                // With a null activity nothing is opened and no error is shown.
                if (!(activity == null || TextUtils.isEmpty(downloadInstallUrl))) {
                    try {
                        // A VIEW intent lets whatever app handles the URL open it.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadInstallUrl)));
                        break;
                    } catch (ActivityNotFoundException e) {
                        // No installed app can open the URL: a short toast (duration 0) is shown
                        // and the exception is logged. This catch must stay before the general
                        // Exception one, since ActivityNotFoundException is a subclass of it.
                        Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), 0).show();
                        Timber.error(e);
                        break;
                    } catch (Exception e) {
                        // Any other failure starting the intent gets the general error toast and
                        // is logged.
                        Toast.makeText(activity, activity.getString(R.string.error_general), 0).show();
                        Timber.error(e);
                        break;
                    }
                }
                break;
            case 13:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                try {
                    // Opens the media URL with a VIEW intent through the app's file provider; mask
                    // 24 (bits 3 and 4) lets the two trailing nulls take their defaults.
                    GenericFileProvider.Companion.openWithIntent$default(GenericFileProvider.Companion, (FragmentActivity) host, ((MediaData) argument).url, "android.intent.action.VIEW", null, null, 24);
                    break;
                } catch (Throwable error) {
                    // Catches any Throwable, not just Exception, so every failure to open ends in
                    // the same no-handler toast and is not logged.
                    app.util.ToastKt.showToast((FragmentActivity) host, R.string.error_no_activity_handler);
                    break;
                }
            case 14:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                Activity activity2 = (FragmentActivity) host;
                AppConfig appConfig2 = (AppConfig) argument;
                // Same flow as branch 12, but for the editor app's package.
                String downloadInstallUrl2 = "https://play.google.com/store/apps/details?id=" + appConfig2.musicEditorAppPkg + "&referrer=utm_source%3Dsocial%26utm_medium%3Dsampleapppromote";
                Intrinsics.checkNotNullParameter(downloadInstallUrl2, "webUrl");
                if (!(activity2 == null || TextUtils.isEmpty(downloadInstallUrl2))) {
                    try {
                        activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadInstallUrl2)));
                        break;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity2, activity2.getString(R.string.error_no_activity_handler), 0).show();
                        Timber.error(e);
                        break;
                    } catch (Exception e) {
                        Toast.makeText(activity2, activity2.getString(R.string.error_general), 0).show();
                        Timber.error(e);
                        break;
                    }
                }
                break;
            case 15:
                Intrinsics.checkNotNullParameter((View) arg0, "it");
                try {
                    // Identical to branch 13.
                    GenericFileProvider.Companion.openWithIntent$default(GenericFileProvider.Companion, (FragmentActivity) host, ((MediaData) argument).url, "android.intent.action.VIEW", null, null, 24);
                    break;
                } catch (Throwable error) {
                    app.util.ToastKt.showToast((FragmentActivity) host, R.string.error_no_activity_handler);
                    break;
                }
            default:
                // Unknown branch values throw NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }

    public ClickActionHandler(int branch, Object host, Object argument) {
        // Arity 1 for Lambda, matching the single View parameter of Function1.
        super(1);
        this.branch = branch;
        this.host = host;
        this.argument = argument;
    }
}
