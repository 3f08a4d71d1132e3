/*
 * Binds MediaData to the player screen and hosts an included lyric layout as a child binding.
 * setVariable() stores the data and sets dirty bit 1, while invalidateAll() sets bit 2 and also
 * invalidates the lyric binding. executeBindings() loads the cover with a mask built from the data
 * and sets the album, info and title texts. On full rebinds it also configures the lyric view, and
 * it always finishes by running the lyric binding's pending work. hasPendingBindings() checks both
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import app.image.BindingAdapters;
import app.image.transform.CoverMaskTransformation;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerBindingImpl2 extends PlayerControlsBinding  {

    /**
     * Sized to the 19 slots that mapBindings() fills; the static block registers the lyric layout
     * as an include.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(19);
    public static final SparseIntArray VIEW_IDS;

    // Bit 1: media data changed, bit 2: full rebind requested.
    public long dirtyFlags;
    public final LrcBaseBinding lyricBinding;

    public PlayerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, INCLUDES, VIEW_IDS));
    }

    static {
            // The include inside the view at slot 5 is bound into slot 6, which the constructor
            // reads as lyricBinding.
            INCLUDES.setIncludes(5, new String[]{"layout_player_view_lyric"}, new int[]{6}, new int[]{R.layout.layout_player_view_lyric});
        VIEW_IDS = new SparseIntArray();
            // Views located by id fill slots 7 to 18; the lower slots come from binding tags and
            // the include.
            VIEW_IDS.put(R.id.playerContent, 7);
            VIEW_IDS.put(R.id.guideline, 8);
            VIEW_IDS.put(R.id.ibPlayPause, 9);
            VIEW_IDS.put(R.id.progressBarBuffer, 10);
            VIEW_IDS.put(R.id.lottiePlayPause, 11);
            VIEW_IDS.put(R.id.lottieMusicFly, 12);
            VIEW_IDS.put(R.id.btnProgress, 13);
            VIEW_IDS.put(R.id.ibOptions, 14);
            VIEW_IDS.put(R.id.progressContainer, 15);
            VIEW_IDS.put(R.id.timeBar, 16);
            VIEW_IDS.put(R.id.tvDuration, 17);
            VIEW_IDS.put(R.id.ivFavorite, 18);

    }

    private PlayerBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[13], (Guideline) bindings[8], (ImageButton) bindings[14], (ImageButton) bindings[9], (ImageView) bindings[1], (ImageView) bindings[18], (LottieAnimationView) bindings[12], (LottieAnimationView) bindings[11], (FrameLayout) bindings[5], (ConstraintLayout) bindings[7], (PlayerView) bindings[0], (CircularProgressBar) bindings[10], (LinearLayout) bindings[15], (DefaultTimeBar) bindings[16], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[17], (TextView) bindings[2]);
        // invalidateAll() replaces this with 2 at the end of the constructor, so the first executeBindings() sees only the
        // full-rebind bit.
        this.dirtyFlags = -1L;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.coverImage.setTag(null);
        this.adContainer.setTag(null);
        this.lyricBinding = (LrcBaseBinding) bindings[6];
        if (this.lyricBinding != null) {
            // Registers the lyric binding as contained in this one, so the child's rebind requests
            // go through this binding.
            setContainedBinding(this.lyricBinding);
        }

        this.playerView.setTag(null);
        this.positionText.setTag(null);
        this.durationText.setTag(null);
        this.subtitleText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        // Reading and clearing under the lock means a bit set by a concurrent setVariable() lands either in
        // this pass or the next one and is never lost.
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MediaData data = this.mMediaData;
        String album = null;
        CoverMaskTransformation mask = null;
        String title = null;
        String info = null;
        long changed = dirty & 3L;
        if (changed != 0L) {
            // The mask is built even when data is null, so createFor() receives a null MediaData
            // in that case.
            mask = CoverMaskTransformation.createFor(this.getRoot().getContext(), data);
            if (data != null) {
                album = data.album;
                title = data.getTitle();
                info = data.getDisplayInfo();
            }
        }

        if (changed != 0L) {
            // Each text is set to null when data is null; positionText gets the album,
            // durationText the display info and subtitleText the title.
            this.mBindingComponent.getDataBindingUtils().loadMediaImage(this.coverImage, data, mask);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positionText, album);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, info);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, title);
        }

        // Alignment 2 and a hidden title are constant values, so they are pushed only on a full
        // rebind (bit 2) and not on each media change.
        if ((dirty & 2L) != 0L) {
            this.lyricBinding.setAlignment(2);
            this.lyricBinding.setShowTitle(Boolean.FALSE);
        }

        // Runs on every pass, after the lyric settings above, so the child applies them in the
        // same pass.
        executeBindingsOn(this.lyricBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Reached only when this binding's own flags are clear; a change still pending in the
        // lyric binding also returns true.
        if (this.lyricBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: a pending 1 becomes 2, which still passes the & 3 test in
            // executeBindings(), so the media data is still bound.
            this.dirtyFlags = 2L;
        }

        // Invalidating the child as well makes a full rebind reach the lyric layout, not only this
        // binding's views.
        this.lyricBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Only variable id 6 is accepted; any other id returns false and leaves the state
        // untouched.
        if (6 != variableId) {
            handled = false;
        } else {
            this.mMediaData = (MediaData) value;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();

            handled = true;
        }

        return handled;
    }
}
