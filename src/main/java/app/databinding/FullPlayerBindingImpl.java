/*
 * Keeps one full-player layout and its included lyric layout in step with a MediaData, using two
 * dirty bits guarded by the binding's own lock. The constructor maps 26 slots, made up of tagged
 * views, the included lyric binding and thirteen views found by id. It passes them to
 * PlayerBinding, clears the tags and registers the lyric binding as a child. setVariable with id 6
 * stores the media and sets bit 0, while invalidateAll sets bit 1 and also invalidates the lyric
 * binding. executeBindings applies the media-driven views when either bit is set and the insets
 * and lyric options only on bit 1.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.factory.core.MediaThemeUtils;
import app.image.BindingAdapters;
import app.promotion.DisplayUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerButton;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Binds one MediaData to the full player skins (layout_player_view_4 and layout_player_view_5,
 * which share these slots): blurred cover, artwork thumb, titles, the four transport buttons and
 * the included lyric layout.
 */
public class FullPlayerBindingImpl extends PlayerBinding {

    /**
     * Sized for 26 slots. The lyric layout is included under the container in slot 7 and its
     * binding lands in slot 8.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Thirteen ids fill slots 13 to 25 with views that carry no binding tag; with the twelve
     * tagged views and the include in slot 8 they fill all 26 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: media changed, bit 1: full rebind requested.
    public long mDirtyFlags = -1L;
    public final LrcBaseBinding lyricBinding;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // The three arrays pair by index: one include tag, its one binding slot and its one
        // layout.
        sIncludes.setIncludes(7, new String[]{"layout_player_view_lyric"}, new int[]{8},
                new int[]{R.layout.layout_player_view_lyric});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContent, 13);
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.btnProgress, 15);
        sViewsWithIds.put(R.id.ibOptions, 16);
        sViewsWithIds.put(R.id.ibPlayPause, 17);
        sViewsWithIds.put(R.id.ivFavorite, 18);
        sViewsWithIds.put(R.id.lottieMusicFly, 19);
        sViewsWithIds.put(R.id.lottiePlayPause, 20);
        sViewsWithIds.put(R.id.progressBarBuffer, 21);
        sViewsWithIds.put(R.id.progressContainer, 22);
        sViewsWithIds.put(R.id.stateContainer, 23);
        sViewsWithIds.put(R.id.timeBar, 24);
        sViewsWithIds.put(R.id.tvDuration, 25);
    }

    public FullPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FullPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach PlayerBinding's parameters by position only, and types repeat, for example
        // slots 9 to 12 are all PlayerButton, so reordering these lines compiles yet binds the
        // wrong views.
        super(bindingComponent, root, 0
                , (Button) bindings[15]
                , (Guideline) bindings[14]
                , (PlayerButton) bindings[9]
                , (PlayerButton) bindings[10]
                , (ImageButton) bindings[16]
                , (ImageButton) bindings[17]
                , (PlayerButton) bindings[11]
                , (PlayerButton) bindings[12]
                , (ImageView) bindings[1]
                , (ImageView) bindings[18]
                , (ImageView) bindings[3]
                , (LottieAnimationView) bindings[19]
                , (LottieAnimationView) bindings[20]
                , (FrameLayout) bindings[7]
                , (ConstraintLayout) bindings[13]
                , (PlayerView) bindings[0]
                , (CircularProgressBar) bindings[21]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[23]
                , (ThumbContainerView) bindings[2]
                , (ThumbContainerView) bindings[4]
                , (DefaultTimeBar) bindings[24]
                , (TextView) bindings[6]
                , (TextView) bindings[25]
                , (TextView) bindings[5]
        );
        // Throws here when no DataBindingComponent is supplied, since every adapter call in
        // executeBindings goes through mBindingComponent.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.playerView.setTag(null);
        this.ivBackground.setTag(null);
        this.thumbContainer.setTag(null);
        this.ivThumb.setTag(null);
        this.thumbOverlay.setTag(null);
        this.tvTitle.setTag(null);
        this.tvArtist.setTag(null);
        this.lyricContainer.setTag(null);
        // Slot 8 holds the binding object mapBindings created for the include, not a view, hence
        // the cast to LrcBaseBinding.
        this.lyricBinding = (LrcBaseBinding) bindings[8];
        // Registers the lyric binding as a child of this one before invalidateAll below touches
        // it.
        setContainedBinding(this.lyricBinding);
        this.ibBack.setTag(null);
        this.ibNext.setTag(null);
        this.ibRepeat.setTag(null);
        this.ibShuffle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        // The lyric binding is reset too, so a full rebind here also rewrites every view of the
        // lyric layout.
        lyricBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending when either this binding or the lyric binding has work, so a caller that flushes
        // on this check covers both.
        return lyricBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.mMedia = (MediaData) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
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
        // Flags are taken and zeroed in one locked step; a setVariable arriving later in this pass
        // leaves bit 0 for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaData media = this.mMedia;
        Object artwork = null;
        String title = null;
        String subtitle = null;
        com.bumptech.glide.load.Transformation<Bitmap> artworkRequest = null;

        // Example: after setVariable the flags are 1, so 1 AND 3 passes here and 1 AND 2 skips the
        // margin branch below; after invalidateAll they are 2 and both branches run.
        if ((dirtyFlags & 3L) != 0L) {
            if (media != null) {
                artwork = media.getArtworkModel();
                title = media.getTitle();
                subtitle = media.getSubtitle();
            }
            // Built even when media is null, from the root view's context, for the background
            // image load below.
            artworkRequest = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), media);
        }
        // The system-bar insets and the lyric options do not depend on the media, so only a full
        // rebind applies them.
        if ((dirtyFlags & 2L) != 0L) {
            // The heights are read from DisplayUtils at bind time, so a change in them reaches
            // these margins only on the next invalidateAll.
            mBindingComponent.getDataBindingUtils().setMargins(this.guideline,
                    DisplayUtils.getStatusBarHeight(getRoot().getContext()), null, null, null);
            mBindingComponent.getDataBindingUtils().setMargins(this.stateContainer, null,
                    DisplayUtils.getNavigationBarHeight(getRoot().getContext()), null, null);
            // Fixed values: the included lyric layout always gets the title shown and the artist
            // hidden.
            this.lyricBinding.setShowTitle(Boolean.TRUE);
            this.lyricBinding.setShowArtist(Boolean.FALSE);
        }
        if ((dirtyFlags & 3L) != 0L) {
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.ibBack, media);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.ibNext, media);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.ibRepeat, media);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.ibShuffle, media);
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivBackground, media, artworkRequest);
            mBindingComponent.getDataBindingUtils().setGradientBackground(this.thumbOverlay, media);
            // With no media, artwork stays null and the load gets a null model; the
            // default_artwork drawable is passed in two of the argument positions.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivThumb, artwork, null, null, null, null, null,
                    null, AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork),
                    AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork), null);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvArtist, subtitle);
        }
        // Runs on every pass, so the included lyric layout flushes its own changes.
        executeBindingsOn(this.lyricBinding);
    }
}
