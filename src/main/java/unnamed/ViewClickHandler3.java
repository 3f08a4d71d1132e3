/*
 * Click handler for a PlayerPagerFragment whose type picks the action: 0 opens the playlist
 * picker, 1 the scan sheet and 2 the settings fragment. The clicked View is checked for null but
 * not otherwise used. Each action returns Unit.
 */
package unnamed;

import android.view.View;

import app.player.pager.PlayerPagerFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewClickHandler3 extends Lambda implements Function1 {
    public final int type;
    public final Object fragment;

    public ViewClickHandler3(int type, Object fragment) {
        super(1);
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = type;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                PlayerPagerFragment.showScanSheet((PlayerPagerFragment) this.fragment);
                return Unit.INSTANCE;
            } else if (i == 2) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                PlayerPagerFragment.showSettingsFragment((PlayerPagerFragment) this.fragment);
                return Unit.INSTANCE;
            } else {
                // Type values other than 0, 1 and 2 are not handled and end in a thrown exception.
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            PlayerPagerFragment.showPlaylistPicker((PlayerPagerFragment) this.fragment);
            return Unit.INSTANCE;
        }
    }
}
