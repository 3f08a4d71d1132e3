/*
 * Binds a MediaData item to the player screen: background, artwork, title texts and an included
 * lyric layout. Three dirty bits share one field under the binding's lock: 1 when the included
 * lyric binding reports a change, 2 when the media is set, and 4 on invalidateAll. executeBindings
 * refreshes its own views only for bits 2 or 4, then always delegates to the lyric binding.
 * hasPendingBindings and invalidateAll also reach into that included binding, so both bindings are
 * kept in step.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import app.factory.core.MediaThemeUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class PlayerViewBinding extends PlayerBinding4  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    public long popupMenuXOffset;
    static {
        // Twenty binding slots cover every mapped view plus the included lyric binding.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes = includes;
        // The lyric layout is included inside the view at slot 2, the thumb container, and its
        // binding is placed in slot 6.
        includes.setIncludes(2, new String[]{
                "layout_player_view_lyric"}, new int[]{6}, new int[]{
                R.layout.layout_player_view_lyric});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.playerContent, 7);
        sparseIntArray.put(R.id.guideline, 8);
        sparseIntArray.put(R.id.stateContainer, 9);
        sparseIntArray.put(R.id.ivFavorite, 10);
        sparseIntArray.put(R.id.btnProgress, 11);
        sparseIntArray.put(R.id.progressContainer, 12);
        sparseIntArray.put(R.id.timeBar, 13);
        sparseIntArray.put(R.id.tvDuration, 14);
        sparseIntArray.put(R.id.ibPlayPause, 15);
        sparseIntArray.put(R.id.progressBarBuffer, 16);
        sparseIntArray.put(R.id.lottiePlayPause, 17);
        sparseIntArray.put(R.id.lottieMusicFly, 18);
        sparseIntArray.put(R.id.ibOptions, 19);
    }

    public PlayerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private PlayerViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 tells the parent there is one observed field, the included lyric binding, which is
        // tracked as field index 0.
        super(bindingComponent, view, 1, (Button) bindings[11], (Guideline) bindings[8],
                (ImageButton) bindings[19], (ImageButton) bindings[15], (ImageView) bindings[1],
                (ImageView) bindings[10], (ImageView) bindings[3], (LottieAnimationView) bindings[18],
                (LottieAnimationView) bindings[17], (LrcBaseBinding) bindings[6], (ConstraintLayout) bindings[7],
                (PlayerView) bindings[0], (CircularProgressBar) bindings[16], (LinearLayout) bindings[12],
                (LinearLayout) bindings[9], (ThumbContainerView) bindings[2], (DefaultTimeBar) bindings[13],
                (TextView) bindings[5], (TextView) bindings[14], (TextView) bindings[4]);
        this.popupMenuXOffset = -1;
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.ivBackground.setTag(null);
        this.ivArtwork.setTag(null);
        this.playerView.setTag(null);
        this.thumbContainer.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int id) {
        // Only field 0, the lyric binding, is watched; other indexes report no change.
        if (index != 0)
            return false;
        return onChangeLyricView((LrcBaseBinding) object, id);
    }

    // Marks the included lyric binding as dirty.
    private boolean onChangeLyricView(LrcBaseBinding lyricBinding, int id) {
        // Only change id 0 marks this binding dirty; other ids return false.
        if (id != 0)
            return false;
        synchronized (this) {
            // Sets bit 1, which executeBindings does not use for its own views; the lyric binding
            // itself is refreshed by executeBindingsOn.
            this.popupMenuXOffset |= 1L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        Object coverBitmap = null;
        com.bumptech.glide.load.Transformation<Bitmap> coverBuilder = null;
        String title = null, subtitle = null;
        synchronized (this) {
            j = this.popupMenuXOffset;
            this.popupMenuXOffset = 0L;
        }
        MediaData mediaData = this.media;
        // The mask 6 covers bit 2 (media set) and bit 4 (invalidate); e.g. j = 1, a lyric change
        // alone, gives j2 = 0 and leaves this binding's views untouched.
        long j2 = j & 6L;
        if (j2 != 0L) {
            if (mediaData != null) {
                coverBitmap = mediaData.getArtwork();
                title = mediaData.getTitle();
                subtitle = mediaData.getSubtitle();
            }
            // The artwork request is built even when mediaData is null, and null is passed through
            // unchanged.
            coverBuilder = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), mediaData);
        }
        if (j2 != 0L) {
            // The background is loaded from the whole media item with the built request.
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivBackground, mediaData, coverBuilder);
            // The artwork is loaded with default_artwork supplied for both drawable arguments.
            mBindingComponent.getDataBindingUtils().loadImage(ivArtwork, coverBitmap, null, null,
                    null, null, null, null,
                    AppCompatResources.getDrawable(ivArtwork.getContext(), R.drawable.default_artwork), AppCompatResources.getDrawable(ivArtwork.getContext(), R.drawable.default_artwork), null);
            // The subtitle goes into titleView and the title goes into subtitleView.
            TextViewBindingAdapter.setText(titleView, subtitle);
            TextViewBindingAdapter.setText(subtitleView, title);
        }
        // Runs on every pass, regardless of the flags, so the included lyric binding applies its
        // own pending changes.
        executeBindingsOn(lyricView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.popupMenuXOffset != 0L)
                return true;
        }
        // Pending work in the included binding also counts as pending here.
        if (lyricView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.popupMenuXOffset = 4L;
        }
        // Invalidates the included binding too, so the whole tree rebinds on the next pass.
        lyricView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int index, Object value) {
        if (6 != index)
            return false;
        setMediaData((MediaData) value);
        return true;
    }

    public void setMediaData(MediaData data) {
        this.media = data;
        synchronized (this) {
            // Bit 2 marks the media as changed; OR keeps bits 1 and 4 if they are already set.
            this.popupMenuXOffset |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
