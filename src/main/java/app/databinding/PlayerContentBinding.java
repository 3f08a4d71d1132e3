/*
 * Binds a MediaData to the player screen and drives an included lyric layout in the same pass. The
 * constructor maps 23 slots, one of which holds the included layout's own binding, and registers
 * that binding as contained. invalidateAll, hasPendingBindings and executeBindings each reach into
 * the lyric binding as well as this one. setVariable marks bit 0x1 and invalidateAll marks bit
 * 0x2. Bit 0x2 alone drives context-only setup: a navigation-bar margin and hiding the lyric title
 * and artist. Either bit refreshes the artwork, the thumbnail and three texts.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.factory.core.MediaThemeUtils;
import app.image.BindingAdapters;
import app.promotion.DisplayUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.player.PlayerView;
import com.code.domain.app.model.MediaData;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class PlayerContentBinding extends PlayerFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The 23 slots match the count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 6, the FrameLayout lyric container, hosts the included layout_player_view_lyric,
        // and that include's binding is stored in slot 8.
        sIncludes.setIncludes(
            6
            , new String[] {"layout_player_view_lyric"}
            , new int[] {8}
            , new int[] { com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_lyric});
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 22 are filled by view id; slots 0 to 7 come from tagged views, and slot 8
        // from the include.
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.playerContent, 9);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.guideline, 10);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.thumbContainer, 11);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.btnProgress, 12);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.progressContainer, 13);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.timeBar, 14);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.tvDuration, 15);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibPlayPause, 16);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.progressBarBuffer, 17);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.lottiePlayPause, 18);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.lottieMusicFly, 19);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions, 20);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.stateContainer, 21);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ivFavorite, 22);
    }
    // views
    public final LrcBaseBinding lyricBinding;

    public PlayerContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PlayerContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor rather than slot order, so a layout
        // change that moves a tag means updating the matching index here.
        super(bindingComponent, root, 0
            , (Button) bindings[12]
            , (Guideline) bindings[10]
            , (View) bindings[7]
            , (ImageButton) bindings[20]
            , (ImageButton) bindings[16]
            , (ImageView) bindings[1]
            , (ImageView) bindings[22]
            , (ImageView) bindings[2]
            , (LottieAnimationView) bindings[19]
            , (LottieAnimationView) bindings[18]
            , (FrameLayout) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (PlayerView) bindings[0]
            , (CircularProgressBar) bindings[17]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[21]
            , (ThumbContainerView) bindings[11]
            , (DefaultTimeBar) bindings[14]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[3]
            );
        // Throws at construction without a binding component, which executeBindings uses without a
        // check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.verticalBarSpace.setTag(null);
        this.ivArtwork.setTag(null);
        this.ivThumb.setTag(null);
        this.lyricContainer.setTag(null);
        // The included binding comes from slot 8, which mapBindings fills because sIncludes names
        // it.
        this.lyricBinding = (LrcBaseBinding) bindings[8];
        if (this.lyricBinding != null) {
            // Marking the lyric binding as contained routes its rebind requests to this binding,
            // so both run from one executeBindings.
            setContainedBinding(this.lyricBinding);
        }
        this.playerView.setTag(null);
        this.tvAlbum.setTag(null);
        this.tvArtist.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included lyric binding also counts, even when this binding's own
        // flags are zero; the lock is released before this check.
        if (lyricBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        // Invalidating the lyric binding as well makes a full rebind redo the included layout too.
        lyricBinding.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted, with no equality check, so assigning the same media data again
        // still schedules a rebind.
        if (6 == variableId) {
            this.mediaData = (MediaData) variable;
            synchronized(this) {
                dirtyFlags |= 1;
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving mid-pass raises a bit
        // again for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String album = null;
        com.bumptech.glide.load.Transformation<Bitmap> artworkRequest = null;
        Object artwork = null;
        java.lang.String artistName = null;
        MediaData mediaData = this.mediaData;
        java.lang.String stringTitle = null;

        // With null media data the artwork, album and texts stay null, but buildArtworkRequest is
        // still called and receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mediaData != null) {
                    artwork = mediaData.getArtwork();
                    album = mediaData.album;
                    stringTitle = mediaData.getTitle();
                    artistName = mediaData.getArtistName();
                }
                artworkRequest = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), mediaData);
        }
        // This block runs on bit 0x2 alone, since the spacer margin depends only on the
        // navigation-bar height from the context. After the constructor the flags are 2, so it
        // runs once on the first pass, and a media change with flags 1 skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            mBindingComponent.getDataBindingUtils().setMargins(this.verticalBarSpace, null, DisplayUtils.getNavigationBarHeight(getRoot().getContext()), null, null);
            // Setting these before executeBindingsOn below lets the lyric layout apply them in
            // this same pass.
            this.lyricBinding.setShowTitle(Boolean.FALSE);
            this.lyricBinding.setShowArtist(Boolean.FALSE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The large artwork uses the transformation built from the media data. The thumbnail
            // below gets the raw artwork object, with default_artwork in both drawable slots.
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivArtwork, mediaData, artworkRequest);
            mBindingComponent.getDataBindingUtils().loadImage(this.ivThumb, artwork, null, null, null, null, null, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivThumb.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.default_artwork), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivThumb.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlbum, album);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, artistName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, stringTitle);
        }
        // Runs the lyric binding last, after its show flags are set above, and does so every time
        // executeBindings runs, whatever this binding's own flags were.
        executeBindingsOn(this.lyricBinding);
    }
    // 0x1: media data changed, 0x2: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
