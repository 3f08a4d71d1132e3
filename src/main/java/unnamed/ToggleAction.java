/*
 * Wraps one of two player actions as a no-argument Kotlin function that returns Unit. It uses the
 * CastPlaybackController, the ExoPlayer Player and the boolean supplied at construction.
 */
package unnamed;

import app.cast.player.CastPlaybackController;
import com.google.android.exoplayer2.Player;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToggleAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object downloadState;
    public final Object controlView;
    /**
     * flag is the value given to setPlayWhenReady for kind 0 and to stop for kind 1.
     */
    public final boolean flag;

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            // Clears the session's suppressPlayback first, then passes flag to setPlayWhenReady:
            // true plays when ready, and false pauses.
            case 0:
                ((CastPlaybackController) this.downloadState).getSession().suppressPlayback = false;
                ((Player) this.controlView).setPlayWhenReady(this.flag);
                return Unit.INSTANCE;
            case 1:
                CastPlaybackController castPlaybackController = (CastPlaybackController) this.downloadState;
                Player controlView = (Player) this.controlView;
                boolean flag = this.flag;
                // The controller is only checked for null here; a null controller throws instead
                // of stopping the player.
                if (castPlaybackController != null) {
                    // flag is passed to stop as ExoPlayer's reset argument.
                    controlView.stop(flag);
                    return Unit.INSTANCE;
                }
                throw null;
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public ToggleAction(int kind, Object downloadState, Object controlView, boolean flag) {
        super(0);
        this.kind = kind;
        this.downloadState = downloadState;
        this.controlView = controlView;
        this.flag = flag;
    }
}
