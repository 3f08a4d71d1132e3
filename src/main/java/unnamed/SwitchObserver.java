/*
 * A LiveData observer that keeps a PlayerPagerFragment in step with emitted Pair values, with
 * caseId picking the behaviour. Case 1 passes each pair to the fragment's updateMediaItems. Case 0
 * reads the pair's first element as a list of MediaData and copies isFavorite onto the item of
 * each player view that is attached to a window. Any other caseId throws NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;

import app.player.pager.PlayerEventMarker;
import app.player.pager.PlayerPagerFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class SwitchObserver<T> implements Observer {
    public final /* synthetic */ int caseId;
    /**
     * The PlayerPagerFragment that both cases act on.
     */
    public final /* synthetic */ Object owner;

    public SwitchObserver(int i, Object obj) {
        this.caseId = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.caseId;
        if (i != 0) {
            if (i == 1) {
                Pair pair = (Pair) obj;
                PlayerPagerFragment playerPagerFragment = (PlayerPagerFragment) this.owner;
                Intrinsics.checkNotNullExpressionValue(pair, "it");
                PlayerPagerFragment.updateMediaItems(playerPagerFragment, pair);
                return;
            }
            throw null;
        }
        Pair pair2 = (Pair) obj;
        // Copy the favorite flag of each attached player's item from the new list
        for (PlayerEventMarker playerEventMarker : ((PlayerPagerFragment) this.owner).playerViews) {
            Intrinsics.checkNotNullExpressionValue(pair2, "state");
            PlayerView playerView = (PlayerView) playerEventMarker;
            if (playerView != null) {
                Intrinsics.checkNotNullParameter(pair2, "state");
                // Detached player views are skipped, so only views on screen get the new favorite
                // flag.
                if (playerView.isAttachedToWindow()) {
                    // indexOf matches with MediaData equality; an item not in the new list gives
                    // -1 and keeps its old flag.
                    int indexOf = ((List) pair2.getFirst()).indexOf(playerView.mediaData);
                    if (indexOf != -1) {
                        playerView.mediaData.isFavorite = ((MediaData) ((List) pair2.getFirst()).get(indexOf)).isFavorite;
                    }
                }
            } else {
                // A null entry in playerViews ends the loop with a NullPointerException.
                throw null;
            }
        }
    }
}
