/*
 * A click handler for library and player views, with caseId picking one of eight actions on the
 * captured objects. Cases 0 and 1 open a storage folder in a FolderListFragment. Case 2 toggles
 * the lyrics preference and updates its button. Cases 3 to 7 add favorites, remove favorites or
 * remove items from a playlist through MediaActions. Each case needs a non-null view, and the five
 * captured fields change roles from case to case, so the casts must match how the object was
 * built.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.code.app.view.main.MainViewModel;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;

import app.view.base.BaseFragment;
import app.factory.core.MediaActions;
import app.factory.library.listdetails.DetailsDisplayModel;
import app.factory.library.folderlist.FolderListFragment;
import app.player.pager.PlayerPagerFragment;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final /* synthetic */ class SwitchViewLambda extends Lambda<Unit> implements Function1<View, Unit> {
    public final /* synthetic */ int caseId;
    /**
     * Holds a String folder label in cases 0–1, the lyrics button in case 2, a DetailsDisplayModel
     * in case 4 and a BaseFragment in case 7.
     */
    public final /* synthetic */ Object extra;
    /**
     * Holds the FolderListFragment in cases 0–1, a List of media in cases 3–5, and a single
     * MediaData in case 7.
     */
    public final /* synthetic */ Object list;
    /**
     * Holds the BaseFragment in case 4 and the MediaPlaylist in case 7.
     */
    public final /* synthetic */ Object secondary;
    public final /* synthetic */ Object target;
    /**
     * Holds the PlayerPagerFragment in case 2 and the MainViewModel in cases 3 to 7.
     */
    public final /* synthetic */ Object viewModel;

    /**
     * Arguments are stored in the order target, extra, viewModel, list, secondary, which is not
     * the order the fields are declared in.
     */
    public SwitchViewLambda(int i, Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        super(1);
        this.caseId = i;
        this.target = obj;
        this.extra = obj2;
        this.viewModel = obj3;
        this.list = obj4;
        this.secondary = obj5;
    }

    @Override
    public final Unit invoke(View view) {
        switch (this.caseId) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "it");
                FolderListFragment.showStorageFolder((FolderListFragment) this.list, (File) this.target, (String) this.extra);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(view, "it");
                FolderListFragment.showStorageFolder((FolderListFragment) this.list, (File) this.target, (String) this.extra);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(view, "it");
                // Toggle the lyrics setting, store it and reflect it on the button
                boolean z = !((PlayerPagerFragment) this.viewModel).getPreferences().getBoolean((String) this.target, true);
                ((PlayerPagerFragment) this.viewModel).getPreferences().edit().putBoolean((String) this.target, z).apply();
                // A missing preference counts as true, so the first tap stores false and dims the
                // button to alpha 0.3; the next tap stores true and brings it back to 1.0.
                View lyricBtn = (View) this.extra;
                Intrinsics.checkNotNullExpressionValue(lyricBtn, "lyricBtn");
                lyricBtn.setAlpha(z ? 1.0f : 0.3f);
                FragmentActivity activity = ((PlayerPagerFragment) this.viewModel).getActivity();
                // The toast is skipped when the fragment has no activity, but the preference and
                // alpha are already updated by then.
                if (activity != null) {
                    app.util.ToastKt.showToast(activity, z ? com.flowiemusic.tiles.mp3.player.magictiles.R.string.message_lyrics_on
                            : com.flowiemusic.tiles.mp3.player.magictiles.R.string.message_lyrics_off);
                }
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.removeFavorites$default((MediaActions) this.target, (MainViewModel) this.viewModel, (List) this.list, false, null, 12);
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter(view, "it");
                // The playlist comes from the display model's getModel, which must be a
                // MediaPlaylist or the cast throws ClassCastException.
                MediaActions.removeFromPlaylist((MediaActions) this.target, (BaseFragment) this.secondary, (MainViewModel) this.viewModel, (List) this.list, (MediaPlaylist) ((DetailsDisplayModel) this.extra).getModel());
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.addFavoritesWithDefault$default((MediaActions) this.target, (MainViewModel) this.viewModel, (List) this.list, false, 4);
                return Unit.INSTANCE;
            case 6:
                Intrinsics.checkNotNullParameter(view, "it");
                MediaActions.addFavoritesWithDefault$default((MediaActions) this.target, (MainViewModel) this.viewModel, (List) this.list, false, 4);
                return Unit.INSTANCE;
            case 7:
                Intrinsics.checkNotNullParameter(view, "it");
                // Case 7 wraps its single MediaData in a mutable one-item list, and takes the
                // fragment from extra and the playlist from secondary, the reverse of case 4.
                MediaActions.removeFromPlaylist((MediaActions) this.target, (BaseFragment) this.extra, (MainViewModel) this.viewModel, kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{(MediaData) this.list}), (MediaPlaylist) this.secondary);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
