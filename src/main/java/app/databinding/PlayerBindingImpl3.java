/*
 * Binds a MediaData to a player screen: an album cover loaded with an artwork transformation, a
 * mini cover thumbnail, an artist text and a title text. It also drives an included lyric layout
 * binding. The constructor maps nineteen slots, including the included layout, registers the lyric
 * binding as a child and requests a first rebind. setVariable id 6 stores the media and sets dirty
 * bit 0. executeBindings applies the media when bit 0 or 1 is set and then always runs the lyric
 * binding. invalidateAll and hasPendingBindings also pass through to the lyric binding, so parent
 * and child stay in step.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.factory.core.MediaThemeUtils;
import app.image.BindingAdapters;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerBindingImpl3 extends PlayerBinding3 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: media changed, bit 1: full rebind requested.
    public long mDirtyFlags;
    @NonNull
    public final LrcBaseBinding lyricView;

    static {
        // Sized to the same 19 slots that mapBindings receives below.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes = includes;
        // The lyric layout is included inside the view at slot 2, and its binding goes into slot
        // 6.
        includes.setIncludes(2, new String[]{"layout_player_view_lyric"}, new int[]{6},
                new int[]{R.layout.layout_player_view_lyric});
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The id-mapped views fill slots 7 to 18. mapBindings fills slots 0 to 5 from the layout,
        // and slot 6 holds the included binding.
        viewsWithIds.put(R.id.playerContent, 7);
        viewsWithIds.put(R.id.stateContainer, 8);
        viewsWithIds.put(R.id.ivFavorite, 9);
        viewsWithIds.put(R.id.ibPlayPause, 10);
        viewsWithIds.put(R.id.progressBarBuffer, 11);
        viewsWithIds.put(R.id.lottiePlayPause, 12);
        viewsWithIds.put(R.id.lottieMusicFly, 13);
        viewsWithIds.put(R.id.btnProgress, 14);
        viewsWithIds.put(R.id.ibOptions, 15);
        viewsWithIds.put(R.id.progressContainer, 16);
        viewsWithIds.put(R.id.timeBar, 17);
        viewsWithIds.put(R.id.tvDuration, 18);
    }

    public PlayerBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indexes 0 to 18, with the included-layout table and the id table both
        // passed in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private PlayerBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes every mapped view to the superclass except slot 6, which this constructor keeps
        // as the lyric binding.
        super(bindingComponent, root, 0, (Button) bindings[14], (ImageButton) bindings[15], (ImageButton) bindings[10],
                (ImageView) bindings[1], (ImageView) bindings[9], (ImageView) bindings[3],
                (LottieAnimationView) bindings[13], (LottieAnimationView) bindings[12],
                (ConstraintLayout) bindings[7], (PlayerView) bindings[0], (CircularProgressBar) bindings[11],
                (LinearLayout) bindings[16], (LinearLayout) bindings[8], (ThumbContainerView) bindings[2],
                (DefaultTimeBar) bindings[17], (TextView) bindings[5], (TextView) bindings[18],
                (TextView) bindings[4]);
        // invalidateAll at the end replaces this value with 2.
        this.mDirtyFlags = -1;
        // Throws right away when no component was given. executeBindings calls
        // mBindingComponent.getDataBindingUtils() on every pass.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.ivAlbumCover.setTag(null);
        this.ivMiniCover.setTag(null);
        // Slot 6 holds a binding object, not a view, because it was declared as an include in
        // sIncludes.
        LrcBaseBinding lyric = (LrcBaseBinding) bindings[6];
        this.lyricView = lyric;
        // Registering it as a child lets the lyric binding's rebind requests go through this
        // binding.
        setContainedBinding(lyric);
        this.playerView.setTag(null);
        this.thumbContainer.setTag(null);
        this.tvArtist.setTag(null);
        this.tvSongTitle.setTag(null);
        // Lets the data binding library get from the root view back to this binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flag;
        synchronized(this) {
            // Reading and clearing the flags together under the lock keeps a racing setVariable's
            // bit for the next pass.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // mediaData is read once, so both images and both texts in this pass use the same value.
        MediaData data = mediaData;

        com.bumptech.glide.load.Transformation<Bitmap> artworkRequest = null;
        Object thumbnail = null;
        String title = null;
        String secondaryText = null;

        // Mask 3 matches bit 0 (new media) or bit 1 (invalidateAll). After construction the flags
        // are 2, so the views are written even while mediaData is null.
        if ((flag & 3L) != 0L) {
            if (data != null) {
                thumbnail = data.getThumbnail();
                title = data.getTitle();
                secondaryText = data.getSecondaryText();
            }
            // Gets data even when it is null. This runs only inside the mask check.
            artworkRequest = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), data);
        }

        if ((flag & 3L) != 0L) {
            // The album cover gets the whole MediaData plus the transformation, not only the
            // thumbnail.
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivAlbumCover, data, artworkRequest);
            // The mini cover gets the thumbnail alone, with default_artwork in both drawable
            // arguments.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivMiniCover, thumbnail,
                    null, null, null, null, null, null,
                    AppCompatResources.getDrawable(this.ivMiniCover.getContext(), R.drawable.default_artwork),
                    AppCompatResources.getDrawable(this.ivMiniCover.getContext(), R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, secondaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongTitle, title);
        }
        // Runs on every pass, outside the mask check, so the lyric binding's own pending work is
        // applied after this binding's views.
        executeBindingsOn(lyricView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when this binding has no dirty bits but the lyric binding does.
        return lyricView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // Invalidates the lyric binding before requesting this binding's rebind, so the next pass
        // refreshes both.
        lyricView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Only variable id 6 is handled. Other ids return false and leave the state unchanged.
        if (6 == variableId) {
            this.mediaData = (MediaData) variable;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
