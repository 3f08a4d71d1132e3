/*
 * Handles clicks by ignoring the clicked View and opening a page for one media item through
 * MediaActions. Case 0 opens the item's artist, passing the host fragment, the main view model,
 * the item and mode. Case 1 opens the item's album with the same values except the view model.
 */
package unnamed;

import android.view.View;

import app.view.base.BaseFragment;
import com.code.app.view.main.MainViewModel;
import app.factory.core.MediaActions;
import com.code.domain.app.model.MediaData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaPlaybackClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int caseIndex;
    public final Object viewModel;
    public final Object media;
    public final Object presenter;
    public final Object navigator;
    public final int mode;
    public MediaPlaybackClickAction(final int i, final int mode, final Object presenter, final Object media, final Object navigator, final Object viewModel){
        super(1);
        this.caseIndex=i;
        this.mode=mode;
        this.presenter=presenter;
        this.media=media;
        this.navigator=navigator;
        this.viewModel=viewModel;
    }

    @Override public final Unit invoke(View it) {
        switch (caseIndex){
            case 0:
                // In the Kotlin default mask, 16 is bit 4, the fifth argument after the receiver,
                // so the trailing null is replaced by that parameter's default. For openAlbum the
                // null sits fourth and the mask is 8, which is bit 3.
                MediaActions.openArtist$default(((MediaActions)presenter), ((BaseFragment)navigator), ((MainViewModel)viewModel), ((MediaData)media), mode, null, 16);
                return  Unit.INSTANCE;

            case 1:
                MediaActions.openAlbum$default(((MediaActions)presenter), ((BaseFragment)navigator), ((MediaData)media), mode, null, 8);
                return  Unit.INSTANCE;

            default:
                throw null;
        }
    }
}
