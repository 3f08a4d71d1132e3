/*
 * Binds one MediaData to the full player screen: the playback buttons, the background, the cover,
 * the thumbnail, the title and subtitle, and an included lyric layout whose binding it owns.
 * setVariable stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings clears
 * the flags under the lock and updates its own views. On a full rebind (bit 0x2) it also applies
 * system-bar margins and the lyric options, and then it runs the lyric binding's pending work.
 * invalidateAll and hasPendingBindings both reach into the lyric binding, so the two bindings stay
 * in step.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.factory.core.MediaThemeUtils;
import app.promotion.DisplayUtils;

public class PlayerContentBinding2 extends PlayerContentBaseBinding {
    /**
     * Has 24 slots to match the mapBindings call. The include for the lyric layout is registered
     * in the static block.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(24);
    /**
     * Assigned in the static block rather than where it is declared. Static initializers run in
     * textual order, so sIncludes already exists when setIncludes is called there.
     */
    public static final SparseIntArray sViewsWithIds;
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included lyric layout, taken from slot 13. executeBindings, hasPendingBindings
     * and invalidateAll all call into it.
     */
    public final LrcBaseBinding lyricBinding;
    public PlayerContentBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes makes mapBindings put the lyric layout's binding in slot 13 instead of
        // a plain view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PlayerContentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (com.code.app.view.main.player.PlayerButton) bindings[8]
            , (com.code.app.view.main.player.PlayerButton) bindings[9]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[7]
            , (com.code.app.view.main.player.PlayerButton) bindings[11]
            , (com.code.app.view.main.player.PlayerButton) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[23]
            , (com.airbnb.lottie.LottieAnimationView) bindings[22]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.code.app.view.main.player.PlayerView) bindings[0]
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            );
        // Every bind goes through mBindingComponent, so a null component fails here.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.btnRepeat.setTag(null);
        this.btnShuffle.setTag(null);
        this.ibCollapse.setTag(null);
        this.ibPlaylist.setTag(null);
        this.btnNext.setTag(null);
        this.btnPrevious.setTag(null);
        this.ivBackground.setTag(null);
        this.ivCover.setTag(null);
        this.ivThumb.setTag(null);
        this.lyricContainer.setTag(null);
        // This must be assigned before the invalidateAll() call below, which calls
        // lyricBinding.invalidateAll().
        this.lyricBinding = (LrcBaseBinding) bindings[13];
        if (this.lyricBinding != null) {
            // link the included lyric binding to this one
            setContainedBinding(this.lyricBinding);
        }
        this.playerView.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted, and other ids return false. No variable is passed on to the lyric
        // binding here.
        if (6 == variableId) {
            this.data = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setVariable during the pass sets a new
            // bit and triggers another pass.
            mDirtyFlags = 0L;
        }
        MediaData data = this.data;
        String dataTitle = null;
        String dataF = null;
        Object dataH = null;
        com.bumptech.glide.load.Transformation<Bitmap> artworkRequest = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataH = data.getArtworkModel();
                dataTitle = data.getTitle();
                dataF = data.getSubtitle();
            }
            // Built even when data is null, because data is passed as it is. The result is used
            // only for ivCover.
            artworkRequest = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), data);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each button helper receives the whole MediaData rather than a single field.
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnRepeat, data);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnShuffle, data);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnNext, data);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnPrevious, data);
            mBindingComponent.getDataBindingUtils().setGradientBackground(this.ivBackground, data);
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivCover, data, artworkRequest);
            // Unlike the cover, the thumbnail gets no cover source, and both drawables passed are
            // the default artwork.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivThumb, dataH, null, null, null, null, null, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, dataF);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
        // Only a full rebind runs this block, so new data alone (flags 0x1) keeps the earlier
        // margins and lyric options. Flags 0x2, as set by invalidateAll, run it.
        if ((dirtyFlags & 0x2L) != 0) {
            // keep the top and bottom buttons clear of the system bars
            mBindingComponent.getDataBindingUtils().setMargins(this.ibCollapse, DisplayUtils.getStatusBarHeight(getRoot().getContext()), null, null, null);
            // ibPlaylist gets the navigation bar height as its second margin value, while
            // ibCollapse above gets the status bar height as its first. The null values are handed
            // to the helper as they are.
            mBindingComponent.getDataBindingUtils().setMargins(this.ibPlaylist, null, DisplayUtils.getNavigationBarHeight(getRoot().getContext()), null, null);
            // These are set before executeBindingsOn below, so the lyric binding applies them in
            // the same pass.
            this.lyricBinding.setShowTitle(Boolean.TRUE);
            this.lyricBinding.setShowArtist(Boolean.FALSE);
        }
        // Runs on every pass, whatever the flags are, so pending lyric changes are flushed
        // together with this binding's own.
        executeBindingsOn(this.lyricBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: first this binding's own flags, then the lyric binding's
        // pending work.
        if (lyricBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the lyric binding too, so the next pass redoes both layouts.
        lyricBinding.invalidateAll();
        requestRebind();
    }
    static {
        // The lyric layout sits inside the view at slot 4 and its binding goes to slot 13.
        sIncludes.setIncludes(
            4
            , new String[] {"layout_player_view_lyric"}
            , new int[] {13}
            , new int[] {R.layout.layout_player_view_lyric});
        sViewsWithIds = new SparseIntArray();
        // View ids map to slots 14 through 23, after slots 0 to 13, which come from the layout and
        // the include.
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.stateContainer, 15);
        sViewsWithIds.put(R.id.ivFavorite, 16);
        sViewsWithIds.put(R.id.btnProgress, 17);
        sViewsWithIds.put(R.id.progressContainer, 18);
        sViewsWithIds.put(R.id.timeBar, 19);
        sViewsWithIds.put(R.id.tvDuration, 20);
        sViewsWithIds.put(R.id.progressBarBuffer, 21);
        sViewsWithIds.put(R.id.lottiePlayPause, 22);
        sViewsWithIds.put(R.id.lottieMusicFly, 23);
    }
}
