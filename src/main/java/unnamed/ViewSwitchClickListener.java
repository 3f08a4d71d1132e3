/*
 * Handles clicks on lyric viewer controls, with caseId picking the action on the
 * LyricViewerFragment in target. Cases 1 to 3 decrease, increase or reset the timeline offset
 * through the fragment's static helpers. Case 0 flips linkEnabled, shows the new state on the link
 * button and changes how the lyric view scrolls. Any other caseId throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.ViewCompat;

import com.lauzy.freedom.library.LrcView;

import app.factory.lyricviewer.LyricViewerFragment;

public final /* synthetic */ class ViewSwitchClickListener implements View.OnClickListener {
    public final /* synthetic */ int caseId;
    public final /* synthetic */ Object target;

    public ViewSwitchClickListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseId;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        LyricViewerFragment.resetTimelineOffset((LyricViewerFragment) this.target);
                        return;
                    } else {
                        throw null;
                    }
                }
                LyricViewerFragment.increaseTimelineOffset((LyricViewerFragment) this.target);
                return;
            }
            LyricViewerFragment.decreaseTimelineOffset((LyricViewerFragment) this.target);
            return;
        }
        LyricViewerFragment lyricViewerFragment = (LyricViewerFragment) this.target;
        // The flag is flipped before the button is updated, so the button's selected state always
        // matches the new linkEnabled value.
        boolean z = !lyricViewerFragment.linkEnabled;
        lyricViewerFragment.linkEnabled = z;
        ImageButton imageButton = (ImageButton) lyricViewerFragment.findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibLink);
        if (imageButton != null) {
            imageButton.setSelected(z);
        }
        // Linking on turns on auto-adjust and posts the scroll runnable after the view's touch
        // delay; linking off turns it off and removes any pending scroll runnable. Either way the
        // view is redrawn.
        if (lyricViewerFragment.linkEnabled) {
            LrcView lrcView = (LrcView) lyricViewerFragment.findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.lyricView);
            if (lrcView != null) {
                lrcView.setAutoAdjustPosition(true);
                ViewCompat.postOnAnimationDelayed(lrcView, lrcView.getScrollRunnable(),
                        lrcView.getTouchDelay());
                lrcView.invalidateView();
                return;
            }
            // A missing lyric view leaves only the flag and the button changed.
            return;
        }
        LrcView lrcView2 = (LrcView) lyricViewerFragment.findViewCached(com.flowiemusic.tiles.mp3.player.magictiles.R.id.lyricView);
        if (lrcView2 != null) {
            lrcView2.setAutoAdjustPosition(false);
            lrcView2.removeCallbacks(lrcView2.getScrollRunnable());
            lrcView2.invalidateView();
            return;
        }
        return;
    }
}
