/*
 * Binds a MediaData item onto the full player layout and drives the included lyric layout as a
 * child binding. setVariable stores the media and sets dirty bit 1, while invalidateAll sets bit 2
 * and also invalidates the child. executeBindings applies system-bar margins only on bit 2, binds
 * buttons, artwork and text on either bit, and always ends by running the child's pending
 * bindings. hasPendingBindings is true while either this binding or the child has work.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class PlayerBindingImpl extends FullPlayerBinding {

    /**
     * 29 binding slots; slot 6 is the include point for layout_player_view_lyric, whose binding
     * lands in slot 13.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final LrcBaseBinding lyricLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(6, new String[]{"layout_player_view_lyric"}, new int[]{13}, new int[]{R.layout.layout_player_view_lyric});
        // Views found by resource id rather than by binding tag, each mapped to its slot in the
        // objects array, here slots 14 to 28.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerContent, 14);
        sViewsWithIds.put(R.id.ibOptions, 15);
        sViewsWithIds.put(R.id.verticalBarSpace, 16);
        sViewsWithIds.put(R.id.verticalBar, 17);
        sViewsWithIds.put(R.id.verticalBarArtwork, 18);
        sViewsWithIds.put(R.id.stateContainer, 19);
        sViewsWithIds.put(R.id.ivFavorite, 20);
        sViewsWithIds.put(R.id.btnProgress, 21);
        sViewsWithIds.put(R.id.progressContainer, 22);
        sViewsWithIds.put(R.id.timeBar, 23);
        sViewsWithIds.put(R.id.tvDuration, 24);
        sViewsWithIds.put(R.id.ibPlayPause, 25);
        sViewsWithIds.put(R.id.progressBarBuffer, 26);
        sViewsWithIds.put(R.id.lottiePlayPause, 27);
        sViewsWithIds.put(R.id.lottieMusicFly, 28);
    }

    public PlayerBindingImpl(DataBindingComponent component, View rootView) {
        // Both tables are passed so mapBindings fills all 29 slots, including the child binding.
        this(component, rootView, mapBindings(component, rootView, 29, sIncludes, sViewsWithIds));
    }

    private PlayerBindingImpl(DataBindingComponent component, View rootView,
                              Object[] objects) {
        // Several arguments repeat a type, so each objects index here alone decides which
        // superclass field gets which view.
        super(component, rootView, 0
                , (android.widget.Button) objects[21]
                , (android.view.View) objects[2]
                , (android.view.View) objects[8]
                , (com.code.app.view.main.player.PlayerButton) objects[9]
                , (com.code.app.view.main.player.PlayerButton) objects[10]
                , (android.widget.ImageButton) objects[15]
                , (android.widget.ImageButton) objects[25]
                , (com.code.app.view.main.player.PlayerButton) objects[12]
                , (com.code.app.view.main.player.PlayerButton) objects[11]
                , (android.widget.ImageView) objects[1]
                , (android.widget.ImageView) objects[20]
                , (android.widget.ImageView) objects[7]
                , (com.airbnb.lottie.LottieAnimationView) objects[28]
                , (com.airbnb.lottie.LottieAnimationView) objects[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) objects[14]
                , (com.code.app.view.main.player.PlayerView) objects[0]
                , (com.mikhaellopez.circularprogressbar.CircularProgressBar) objects[26]
                , (android.widget.LinearLayout) objects[22]
                , (android.widget.LinearLayout) objects[19]
                , (com.code.app.view.custom.ThumbContainerView) objects[6]
                , (com.google.android.exoplayer2.ui.DefaultTimeBar) objects[23]
                , (android.widget.TextView) objects[5]
                , (android.widget.TextView) objects[4]
                , (android.widget.TextView) objects[24]
                , (android.widget.TextView) objects[3]
                , (android.view.View) objects[17]
                , (android.view.View) objects[18]
                , (android.view.View) objects[16]
        );
        // Throws at construction without a binding component; every adapter call in
        // executeBindings goes through mBindingComponent.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.guideline.setTag(null);
        this.buttonPlayerTop.setTag(null);
        this.buttonPlayerLeft.setTag(null);
        this.buttonPlayerRight.setTag(null);
        this.buttonPlayerNext.setTag(null);
        this.buttonPlayerLast.setTag(null);
        this.ivFirst.setTag(null);
        this.ivThumb.setTag(null);
        // Registering the lyric binding as contained in this one makes its rebind requests go
        // through this binding.
        this.lyricLayout = (LrcBaseBinding) objects[13];
        if (this.lyricLayout != null) {
            setContainedBinding(this.lyricLayout);
        }
        this.playerView.setTag(null);
        this.thumbContainer.setTag(null);
        this.tvTitle.setTag(null);
        this.tvArtist.setTag(null);
        this.tvDuration.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the margin block as well as the media block on the next pass.
            mDirtyFlags = 2;
        }
        // The child is invalidated too, so the closing executeBindingsOn call rebinds it
        // completely.
        lyricLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the lyric layout counts as pending here, since this binding executes it.
        if (lyricLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the id of the bound media variable
        if (6 == variableId) {
            this.media = (MediaData) variable;
            synchronized (this) {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock; a setVariable racing with this pass leaves bit 1
            // set for the next one.
            mDirtyFlags = 0;
        }
        Object mediaImage = null;
        String mediaDisplayName = null;
        String mediaArtist = null;
        String mediaAlbum = null;
        MediaData media = this.media;
        com.bumptech.glide.load.Transformation<Bitmap> imageRequest = null;
        // Example: after setVariable the flags are 1, so 1 & 3 reads the media and 1 & 2 leaves
        // the margins alone; the constructor's invalidateAll leaves 2, which runs both.
        // buildArtworkRequest is called even when media is null.
        if ((dirtyFlags & 3L) != 0) {

            if (media != null) {
                // read media.getArtwork()
                mediaImage = media.getArtwork();
                // read media.album
                mediaAlbum = media.album;
                // read media.getTitle()
                mediaDisplayName = media.getTitle();
                // read media.getArtist()
                mediaArtist = media.getArtist();
            }


            // read MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), media)
            imageRequest = app.factory.core.MediaThemeUtils.buildArtworkRequest(this.getRoot().getContext(), media);
        }
        // The status-bar height goes in the first margin argument on guideline, and the
        // navigation-bar height in the second on buttonPlayerTop.
        if ((dirtyFlags & 2L) != 0) {

            this.mBindingComponent.getDataBindingUtils().setMargins(this.guideline, app.promotion.DisplayUtils.getStatusBarHeight(this.getRoot().getContext()), null, null, null);
            this.mBindingComponent.getDataBindingUtils().setMargins(this.buttonPlayerTop, null, app.promotion.DisplayUtils.getNavigationBarHeight(this.getRoot().getContext()), null, null);
        }
        if ((dirtyFlags & 3L) != 0) {
            // buttonPlayerTop only receives margins; the other four player buttons are bound to
            // the media.
            this.mBindingComponent.getDataBindingUtils().bindPlayerButton(this.buttonPlayerLeft, media);
            this.mBindingComponent.getDataBindingUtils().bindPlayerButton(this.buttonPlayerRight, media);
            this.mBindingComponent.getDataBindingUtils().bindPlayerButton(this.buttonPlayerNext, media);
            this.mBindingComponent.getDataBindingUtils().bindPlayerButton(this.buttonPlayerLast, media);
            this.mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivFirst, media, imageRequest);
            this.mBindingComponent.getDataBindingUtils().loadImage(this.ivThumb, mediaImage, null, null, null, null, null, null, AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork), AppCompatResources.getDrawable(this.ivThumb.getContext(), R.drawable.default_artwork), null);

            // tvTitle shows media.album and tvDuration shows getTitle(); with no media all three
            // texts are set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, mediaAlbum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, mediaArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, mediaDisplayName);
        }
        // Sits outside the flag checks, so the lyric layout's own pending bindings are executed on
        // every pass of this one.
        executeBindingsOn(lyricLayout);
    }
}
