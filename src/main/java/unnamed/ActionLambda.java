/*
 * Bundles twenty-five zero-argument Kotlin callbacks in one class. The index given at construction
 * picks the branch that invoke runs, and target is cast to the type that branch expects. Callers
 * build an instance with an index and the object the action works on, then pass it anywhere a
 * Function0 is wanted. The branches drive download queues, cast playback, theme and language,
 * sign-in, edit dialogs, layout visibility, the sleep timer and rewards, and each one returns
 * Unit. An index outside 0 to 24 reaches throw null, which raises a NullPointerException.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;

import app.cast.player.CastPlaybackController;
import app.downloader.hls.HlsDownloadManager;
import app.downloader.hls.MigrateJsonCoroutine;
import app.promotion.ThemeUtils;
import app.usage.ui.UsageDialog;
import app.usage.ui.UsageWelcomeAction;
import app.view.base.BaseActivity;
import app.view.base.BaseAdapter;
import app.view.base.ListDataObserver;
import app.cloud.box.auth.SessionLogoutListener;
import app.auth.google.GoogleAuthProvider;
import app.auth.google.GoogleSignInCompleteListener;
import app.auth.google.GoogleSignInFragmentListener;
import app.auth.google.GoogleSignInHelper;
import app.search.info.EditInfoFragment;
import app.search.info.MediaEditFragment;
import app.search.info.SaveChangesDialog;
import app.search.info.SaveChangesDialogSetup;
import app.factory.library.listdetails.ListDetailsFragment;
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel;
import app.player.pager.PlayerPagerFragment;
import app.player.pager.ScanMediaPrompt;
import app.player.pager.SleepTimerConfigurator;
import app.factory.reward.GiftBoxDialogSetup;
import app.factory.reward.RedeemDialogInit;
import app.factory.reward.RewardProfileFragment;
import app.settings.listeners.FragmentListenerSetter;
import com.code.app.view.more.settings.SettingsActivity;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.tonyodev.fetch2.fetch.FetchImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionLambda extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Selects the branch of invoke. It is final, so one instance always runs the same action.
     */
    public final int index;

    public ActionLambda(int i, Object obj) {
        // super(0) records an arity of zero for the Kotlin Lambda base, which matches Function0.
        super(0);
        this.index = i;
        this.target = obj;
    }

    /**
     * The receiver of the action. Its runtime type must match the branch chosen by index, or the
     * cast in invoke throws ClassCastException.
     */
    public final Object target;

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0: {
                // Takes the HLS download manager held by the migration object and has it process
                // its queue.
                HlsDownloadManager.processQueue(((MigrateJsonCoroutine) this.target).hlsDownloadManager);
                return Unit.INSTANCE;
            }
            // Clears the cast session's suppressPlayback flag so that playback is no longer held
            // back.
            case 1: {
                ((CastPlaybackController) this.target).getSession().suppressPlayback = false;
                return Unit.INSTANCE;
            }
            case 2: {
                UsageDialog.show(((UsageWelcomeAction) this.target).activity);
                return Unit.INSTANCE;
            }
            case 3: {
                // Nothing is done once the activity is finishing or destroyed, so no theme is
                // applied to or stored on an activity that is going away.
                if (!((BaseActivity) this.target).isFinishing() && !((BaseActivity) this.target).isDestroyed()) {
                    BaseActivity baseActivity = (BaseActivity) this.target;
                    // Works out the night-mode value the preferences ask for now, to compare it
                    // with the value the activity last applied.
                    int resolveThemeMode = ThemeUtils.INSTANCE.resolveThemeMode(baseActivity, baseActivity.getPreferences());
                    BaseActivity context = (BaseActivity) this.target;
                    SharedPreferences preferences = context.getPreferences();
                    // Reads the chosen default language. The result is null when no value is
                    // stored.
                    String string = preferences.getString(context.getString(R.string.pref_key_default_language), null);
                    // Re-apply the night mode and restart when the theme or language changed
                    if (((BaseActivity) this.target).theme != resolveThemeMode || !Intrinsics.areEqual(((BaseActivity) this.target).defaultLanguage, string)) {
                        // Both the app-wide default and this activity's local night mode are set,
                        // so that other activities and this one agree before applyDayNight and
                        // recreate run.
                        AppCompatDelegate.setDefaultNightMode(resolveThemeMode);
                        AppCompatDelegate delegate = ((BaseActivity) this.target).getDelegate();
                        delegate.setLocalNightMode(resolveThemeMode);
                        ((BaseActivity) this.target).getDelegate().applyDayNight();
                        ((BaseActivity) this.target).recreate();
                    }
                    // The current values are stored even when nothing changed, so a later call
                    // restarts only on a new difference. For example, if mode 2 is stored and the
                    // next resolve gives 2 with the same language, no recreate happens.
                    BaseActivity baseActivity2 = (BaseActivity) this.target;
                    baseActivity2.theme = resolveThemeMode;
                    baseActivity2.defaultLanguage = string;
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Ends the loading state of the adapter that the observer holds.
                BaseAdapter.finishLoading(((ListDataObserver) this.target).getAdapter());
                return Unit.INSTANCE;
            }
            // Calls the logout listener's callback with a null argument.
            case 5: {
                ((SessionLogoutListener) this.target).getCallback().invoke(null);
                return Unit.INSTANCE;
            }
            case 6: {
                // No fragment, and signIn's defaults for the trailing arguments
                GoogleAuthProvider.helper.signIn(((GoogleSignInCompleteListener) this.target).context, null, R.string.message_cloud_drive_streaming_sign_in_required, true, null);
                return Unit.INSTANCE;
            }
            case 7: {
                // Passes on the fragment, message and callback stored in the listener, with false
                // where case 6 passes true as the fourth argument.
                GoogleSignInHelper googleSignInHelper = GoogleAuthProvider.helper;
                GoogleSignInFragmentListener googleSignInFragmentListener = (GoogleSignInFragmentListener) this.target;
                googleSignInHelper.signIn(googleSignInFragmentListener.context, googleSignInFragmentListener.fragment, googleSignInFragmentListener.requestMessage, false, googleSignInFragmentListener.callback);
                return Unit.INSTANCE;
            }
            // Indexes 8 and 10 dismiss the owning dialog fragment. Index 9 saves the
            // media and index 11 runs the done action, both on the fragment's root view.
            case 8: {
                ((MediaEditFragment) this.target).dismiss();
                return Unit.INSTANCE;
            }
            case 9: {
                MediaEditFragment mediaEditFragment2 = (MediaEditFragment) this.target;
                mediaEditFragment2.onDoneClick(mediaEditFragment2.requireView());
                return Unit.INSTANCE;
            }
            case 10: {
                ((EditInfoFragment) this.target).dismiss();
                return Unit.INSTANCE;
            }
            case 11: {
                EditInfoFragment editInfoFragment = (EditInfoFragment) this.target;
                editInfoFragment.onDoneClick(editInfoFragment.requireView());
                return Unit.INSTANCE;
            }
            case 12: {
                ListDetailsFragment listDetailsFragment = (ListDetailsFragment) this.target;
                // Asks the list details fragment to show its ads, passing true.
                listDetailsFragment.showAds(true);
                return Unit.INSTANCE;
            }
            // Rebuilds the view model's media list.
            case 13: {
                ((MediaListDetailsViewModel) this.target).buildMediaList();
                return Unit.INSTANCE;
            }
            // Visibility 8 is View.GONE, so the layout is hidden and takes no space.
            case 14: {
                ((LinearLayout) this.target).setVisibility(8);
                return Unit.INSTANCE;
            }
            // Visibility 0 is View.VISIBLE, which undoes case 14.
            case 15: {
                ((LinearLayout) this.target).setVisibility(0);
                return Unit.INSTANCE;
            }
            case 16: {
                PlayerPagerFragment playerPagerFragment = ((ScanMediaPrompt) this.target).owner;
                // Marks the player view model as scanning tracks by setting its LiveData to true.
                PlayerPagerFragment.getViewModel(playerPagerFragment).getScanningTracks().setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 17: {
                SleepTimerConfigurator sleepTimerConfigurator = (SleepTimerConfigurator) this.target;
                PlayerPagerFragment playerPagerFragment2 = sleepTimerConfigurator.owner;
                // The number picker's value is an index into sleepTimes, and each entry is a
                // string of minutes. For example, the entry "15" gives 15 * 60 * 1000 = 900000 ms.
                // An entry that is not a number makes parseLong throw NumberFormatException.
                String str = sleepTimerConfigurator.sleepTimes[sleepTimerConfigurator.numberPicker.getValue()];
                // Minutes to milliseconds
                PlayerPagerFragment.startSleepTimer(playerPagerFragment2, Long.parseLong(str) * 60 * 1000);
                ((SleepTimerConfigurator) this.target).owner.notifySleepTimerChanged();
                return Unit.INSTANCE;
            }
            case 18: {
                // Cancels the timer first, then stops the sleep animation on the owning fragment.
                PlayerPagerFragment.cancelSleepTimer(((SleepTimerConfigurator) this.target).owner);
                ((SleepTimerConfigurator) this.target).owner.hideSleepAnimation();
                return Unit.INSTANCE;
            }
            case 19: {
                Function0<Unit> onOpenGiftBox = ((GiftBoxDialogSetup) this.target).onOpenGiftBox;
                // The gift box callback is optional, and a null one makes this action do nothing.
                if (onOpenGiftBox != null) {
                    onOpenGiftBox.invoke();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                RedeemDialogInit redeemDialogInit = (RedeemDialogInit) this.target;
                // Has the owner start redeeming the item recorded with the dialog.
                redeemDialogInit.owner.startRedeem(redeemDialogInit.item);
                return Unit.INSTANCE;
            }
            case 21: {
                FragmentListenerSetter fragmentListenerSetter = (FragmentListenerSetter) this.target;
                // Refreshes the summary of the blacklist preference in the settings fragment.
                SettingsActivity.SettingsFragment.refreshBlacklistSummary(fragmentListenerSetter.owner, fragmentListenerSetter.preference);
                return Unit.INSTANCE;
            }
            case 22: {
                // A new Fetch starts the downloads its stored list has queued.
                ((FetchImpl) this.target).processQueue();
                return Unit.INSTANCE;
            }
            case 23: {
                // close is wrapped so that a failure during shutdown is logged with the namespace
                // instead of escaping from the callback.
                try {
                    FetchImpl fetchImpl = (FetchImpl) this.target;
                    fetchImpl.close();
                } catch (Exception e) {
                    Log.e("Fetch", "exception occurred whiles shutting down Fetch with namespace:" + ((FetchImpl) this.target).getNamespace(), e);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                // A change of network lets downloads that wait on it start.
                ((FetchImpl) this.target).processQueue();
                return Unit.INSTANCE;
            }
            default: 
                // Any unknown index ends here, and throw null raises a NullPointerException.
                throw null;
        }
    }
}
