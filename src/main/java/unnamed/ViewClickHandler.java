/*
 * Acts as a click callback on a View, with a branch number from 0 to 31 choosing the action and
 * three captured objects cast to what that branch needs. Branch 0 opens an app store details page
 * for a package id. Branches 1 to 10 run player screen actions on a PlayerPagerFragment for one
 * MediaData. Branches 11 to 31 call MediaActions for deleting, sharing, favorites, tags, playback,
 * playlists and sorting. Branch 21 only shows a confirmation sheet, and its delete button is a new
 * handler with branch 12. The two branches therefore work as a pair, so renumbering either one
 * breaks deletion.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.code.app.sheetview.SheetView;
import app.view.base.BaseFragment;
import app.view.base.Navigator;
import com.code.app.view.main.MainViewModel;
import app.factory.library.cloud.CloudListFragment;
import app.factory.library.listdetails.DetailsDisplayModel;
import app.factory.library.listdetailssort.MediaListSortFragment;
import app.factory.core.MediaActions;
import app.factory.core.MediaRepository;
import app.factory.core.MediaThemeUtils;
import app.factory.core.PlaylistDeleteCallback;
import app.player.pager.PlayerPagerFragment;
import core.usecase.BaseUseCase;
import com.code.domain.app.model.DisplayModel;
import com.code.domain.app.model.EqualizerSettings;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;
import app.playlist.PlaylistRemoveAction;
import com.flowiemusic.tiles.mp3.player.magictiles.R;



import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;

public final class ViewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Selects the case in invoke. Values 0 to 31 are handled, and any other value ends in a thrown
     * NullPointerException.
     */
    public final int branch;
    /**
     * Receiver for most cases: a CloudListFragment for 0, a PlayerPagerFragment for 1 to 10, a
     * BaseFragment for 14 and 15, and MediaActions for 11 to 13 and 16 to 31.
     */
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Argument order varies by case. For 23 and 24 the MediaData is secondArg and the fragment is
     * thirdArg, but for 25 the fragment is secondArg and the MediaData is thirdArg.
     */
    public final Object thirdArg;

    @Override
    public final Unit invoke(View view) {
        switch(this.branch) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "it");
                Activity activity0 = ((CloudListFragment)this.firstArg).getActivity();
                // thirdArg supplies the package id. Because the fixed prefix is not empty, the
                // emptiness test below never fails, so only a missing activity skips the launch.
                String s = "https://play.google.com/store/apps/details?id=" + (String)this.thirdArg;
                Intrinsics.checkNotNullParameter(s, "webUrl");
                if(activity0 != null && !TextUtils.isEmpty(s)) {
                    // A missing handler shows a specific error and any other failure shows the
                    // general one. Both exceptions are also passed to Timber.error.
                    try {
                        activity0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    }
                    catch(ActivityNotFoundException activityNotFoundException0) {
                        Toast.makeText(activity0, activity0.getString(R.string.error_no_activity_handler), 0).show();
                        Timber.error(activityNotFoundException0);
                    }
                    catch(Exception exception0) {
                        Toast.makeText(activity0, activity0.getString(R.string.error_general), 0).show();
                        Timber.error(exception0);
                    }
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions0 = ((PlayerPagerFragment)this.firstArg).mediaManager;
                // Case 1 reads the mediaManager field directly. If the field was never set,
                // Kotlin's uninitialized-property exception is thrown and nothing is saved.
                if(mediaActions0 != null) {
                    mediaActions0.saveEqualizer(((MediaData)this.secondArg), ((EqualizerSettings)this.thirdArg));
                    break;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mediaManager");
                throw null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(view, "it");
                PlayerPagerFragment.showSleepTimerPicker(((PlayerPagerFragment)this.firstArg));
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(view, "it");
                PlayerPagerFragment.showCastButton(((PlayerPagerFragment)this.firstArg));
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((PlayerPagerFragment)this.firstArg).getMediaManager().downloadMedia(((MediaData)this.secondArg), ((PlayerPagerFragment)this.firstArg));
                break;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions1 = ((PlayerPagerFragment)this.firstArg).getMediaManager();
                PlayerPagerFragment playerPagerFragment0 = (PlayerPagerFragment)this.firstArg;
                // The single item is wrapped in a mutable list because the picker is called with a
                // list. The fragment's view model is passed along with it.
                MediaActions.showPlaylistPickerDefault(mediaActions1, playerPagerFragment0, PlayerPagerFragment.getViewModel(playerPagerFragment0), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.secondArg)}), null, 8);
                break;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((PlayerPagerFragment)this.firstArg).getMediaManager().openMusicEditor(((PlayerPagerFragment)this.firstArg), ((MediaData)this.secondArg));
                break;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((PlayerPagerFragment)this.firstArg).getMediaManager().openLyricsApp(((PlayerPagerFragment)this.firstArg), ((MediaData)this.secondArg));
                break;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((PlayerPagerFragment)this.firstArg).getMediaManager().saveEqualizer(((MediaData)this.secondArg), null);
                break;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(view, "it");
                PlayerPagerFragment.showEqualizerDialog(((PlayerPagerFragment)this.firstArg), ((MediaData)this.secondArg));
                break;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(view, "it");
                PlayerPagerFragment.showSpeedPicker(((PlayerPagerFragment)this.firstArg));
                break;
            }
            case 11: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 11 deletes one item wrapped in a list. Case 12 deletes a ready-made list
                // and is also the action of the delete button built in case 21.
                MediaActions.deleteMedia(((MediaActions)this.firstArg), ((FragmentActivity)this.secondArg), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.thirdArg)}));
                break;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.deleteMedia(((MediaActions)this.firstArg), ((FragmentActivity)this.secondArg), ((List)this.thirdArg));
                break;
            }
            case 13: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions2 = (MediaActions)this.firstArg;
                ((BaseUseCase)mediaActions2.playlistInteractor.get().invoke()).execute(new PlaylistRemoveAction(((MediaPlaylist)this.secondArg)), null, new PlaylistDeleteCallback(mediaActions2, ((MainViewModel)this.thirdArg), ((MediaPlaylist)this.secondArg)));
                break;
            }
            case 14: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 14 plays the whole list starting at index 0, with the Function0 in thirdArg
                // passed through.
                MediaRepository.startPlayback$default(MediaRepository.INSTANCE, ((BaseFragment)this.firstArg), ((LinkedList)this.secondArg), 0, true, null, 0L, false, ((Function0)this.thirdArg), 112);
                break;
            }
            case 15: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaRepository.INSTANCE.getPlayer().setShuffleMode(true, false);
                // Shuffle is turned on before playback starts, and the start index is random: for
                // a list of 5, nextInt(5) gives 0 to 4. An empty list makes nextInt throw
                // IllegalArgumentException before playback begins.
                MediaRepository.startPlayback$default(MediaRepository.INSTANCE, ((BaseFragment)this.firstArg), ((LinkedList)this.secondArg), new Random().nextInt(((LinkedList)this.secondArg).size()), true, null, 0L, false, ((Function0)this.thirdArg), 112);
                break;
            }
            case 16: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions3 = (MediaActions)this.firstArg;
                BaseFragment baseFragment0 = (BaseFragment)this.secondArg;
                DetailsDisplayModel detailsDisplayModel0 = (DetailsDisplayModel)this.thirdArg;
                if(mediaActions3 == null) {
                    throw null;
                }
                // Nothing is shown if the fragment has no activity or the activity has no support
                // fragment manager.
                FragmentActivity fragmentActivity0 = baseFragment0.getActivity();
                if(fragmentActivity0 != null) {
                    FragmentManager fragmentManager0 = fragmentActivity0.getSupportFragmentManager();
                    if(fragmentManager0 != null) {
                        Intrinsics.checkNotNullExpressionValue(fragmentManager0, "this");
                        Class class0 = MediaListSortFragment.class;
                        Intrinsics.checkNotNullParameter(class0, "clazz");
                        Intrinsics.checkNotNullParameter(fragmentManager0, "fragmentManager");
                        // The class name is what the fragment factory uses to build the sort
                        // fragment.
                        String s1 = class0.getName();
                        Intrinsics.checkNotNullExpressionValue(s1, "clazz.name");
                        Bundle bundle0 = new Bundle();
                        Navigator navigator0 = mediaActions3.navigator.get();
                        Class class1 = Fragment.class;
                        ClassLoader classLoader0 = class1.getClassLoader();
                        Intrinsics.checkNotNull(classLoader0);
                        Intrinsics.checkNotNullExpressionValue(classLoader0, "Fragment::class.java.classLoader!!");
                        // The sort fragment is created through the manager's FragmentFactory with
                        // an empty Bundle. It is then shown in mainContentOver, and
                        // FragmentViewModelInitializer kind 1 hands the display model to its view model.
                        Fragment fragment0 = fragmentManager0.getFragmentFactory().instantiate(classLoader0, s1);
                        Intrinsics.checkNotNullExpressionValue(fragment0, "fragmentManager.fragment…e(classLoader, className)");
                        fragment0.setArguments(bundle0);
                        navigator0.navigate(fragmentManager0, fragment0, R.id.mainContentOver, null, new FragmentViewModelInitializer(1, mediaActions3, detailsDisplayModel0));
                    }
                }
                break;
            }
            case 17: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 17 shares every item in the details display model. Case 19 shares a list
                // passed in directly.
                MediaActions.shareFiles(((MediaActions)this.firstArg), ((FragmentActivity)this.secondArg), ((DetailsDisplayModel)this.thirdArg).getDataList());
                break;
            }
            case 18: {
                Intrinsics.checkNotNullParameter(view, "it");
                // thirdArg must be a MediaPlaylist at runtime, or the cast throws
                // ClassCastException.
                MediaActions.openFragment$default(((MediaActions)this.firstArg), ((BaseFragment)this.secondArg), null, ((MediaPlaylist)((DisplayModel)this.thirdArg)), 2);
                break;
            }
            case 19: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.shareFiles(((MediaActions)this.firstArg), ((FragmentActivity)this.secondArg), ((List)this.thirdArg));
                break;
            }
            case 20: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 20 resets tags through the fragment. Case 31 calls resetTagsWithProgress
                // with the fragment's activity instead.
                MediaActions.resetTags(((MediaActions)this.firstArg), ((BaseFragment)this.secondArg), ((List)this.thirdArg));
                break;
            }
            case 21: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions4 = (MediaActions)this.firstArg;
                FragmentActivity fragmentActivity1 = (FragmentActivity)this.secondArg;
                List list0 = (List)this.thirdArg;
                if(mediaActions4 == null) {
                    throw null;
                }
                // Deletion needs a second click. The sheet's delete button carries the same
                // MediaActions, activity and list into a branch 12 handler.
                SheetView sheetView0 = MediaThemeUtils.INSTANCE.createSheetView(fragmentActivity1);
                String s = fragmentActivity1.getString(R.string.message_delete_files);
                Intrinsics.checkNotNullExpressionValue(s, "activity.getString(R.string.message_delete_files)");
                SheetView.setMessage$default(sheetView0, s, false, null, null, null, 30);
                SheetView.addButtonRes$default(sheetView0, R.string.action_delete, R.drawable.ic_delete_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler(12, mediaActions4, fragmentActivity1, list0), 508);
                sheetView0.addSpace(16.0f);
                sheetView0.show(null);
                break;
            }
            case 22: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((MediaActions)this.firstArg).downloadHelper.get().invoke().downloadMedia(((MediaData)this.secondArg), ((BaseFragment)this.thirdArg));
                break;
            }
            case 23: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((MediaActions)this.firstArg).openMusicEditor(((BaseFragment)this.thirdArg), ((MediaData)this.secondArg));
                break;
            }
            case 24: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((MediaActions)this.firstArg).openLyricsApp(((BaseFragment)this.thirdArg), ((MediaData)this.secondArg));
                break;
            }
            case 25: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((MediaActions)this.firstArg).showDetails(((BaseFragment)this.secondArg), ((MediaData)this.thirdArg));
                break;
            }
            case 26: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 26 removes the single item from favorites and case 27 adds it. Both wrap
                // the item in a list for the main view model.
                MediaActions.removeFavorites$default(((MediaActions)this.firstArg), ((MainViewModel)this.secondArg), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.thirdArg)}), false, null, 12);
                break;
            }
            case 27: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.addFavoritesWithDefault$default(((MediaActions)this.firstArg), ((MainViewModel)this.secondArg), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.thirdArg)}), false, 4);
                break;
            }
            case 28: {
                Intrinsics.checkNotNullParameter(view, "it");
                // Cases 28 and 29 take the same arguments but call updateMediaListDirect and
                // updateMediaList respectively.
                MediaActions.updateMediaListDirect$default(((MediaActions)this.firstArg), ((BaseFragment)this.secondArg), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.thirdArg)}), false, null, 12);
                break;
            }
            case 29: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.updateMediaList$default(((MediaActions)this.firstArg), ((BaseFragment)this.secondArg), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{((MediaData)this.thirdArg)}), false, null, 12);
                break;
            }
            case 30: {
                Intrinsics.checkNotNullParameter(view, "it");
                ((MediaActions)this.firstArg).shareMedia(((FragmentActivity)this.secondArg), ((MediaData)this.thirdArg));
                break;
            }
            case 31: {
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions mediaActions5 = (MediaActions)this.firstArg;
                FragmentActivity fragmentActivity2 = ((BaseFragment)this.secondArg).requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity2, "parent.requireActivity()");
                // requireActivity() throws IllegalStateException if the fragment is not attached,
                // so in that case no reset starts.
                mediaActions5.resetTagsWithProgress(fragmentActivity2, ((List)this.thirdArg));
                break;
            }
            default: {
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments are stored as given. Their runtime types must match the casts made by the chosen
     * case, or invoke throws ClassCastException.
     */
    public ViewClickHandler(int variable0, Object object0, Object object1, Object object2) {
        super(1);
        this.branch = variable0;
        this.firstArg = object0;
        this.secondArg = object1;
        this.thirdArg = object2;
    }
}
