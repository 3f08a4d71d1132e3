/*
 * Binds a MediaData to a player screen with a lyric view: four player buttons, a masked cover
 * image, and title, artist and duration texts. setVariable stores the media data and sets bit 0x1,
 * and invalidateAll sets bit 0x2. executeBindings snapshots and clears those bits under the lock;
 * on either bit it rebinds every bound view from the current media data. Views found only by id,
 * such as the toolbar, lyric view and timeline buttons, are handed to the superclass and never
 * touched by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.image.transform.CoverMaskTransformation;
import app.image.BindingAdapters;
import com.code.app.view.main.player.PlayerButton;
import com.code.domain.app.model.MediaData;
import com.google.android.material.appbar.AppBarLayout;
import com.lauzy.freedom.library.LrcView;

public class LyricTimelineBinding extends ActivityPlayerBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.appBar, 9);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.toolbar, 10);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.guideline, 11);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibLink, 12);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.lyricView, 13);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.timelineAdjusterViewOverlay, 14);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.timelineAdjusterView, 15);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.btnTimelineDec, 16);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.btnTimelineReset, 17);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.btnTimelineInc, 18);
    }
    // views
    @NonNull
    public final ConstraintLayout root;

    public LyricTimelineBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots in all: nine tagged views plus ten found through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private LyricTimelineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The PlayerButton arguments come from slots 6, 8, 5 and 7, not in slot order, so moving a
        // tag in the layout means updating these indices to match the superclass parameter order.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[9]
            , (Button) bindings[16]
            , (Button) bindings[18]
            , (ImageButton) bindings[17]
            , (Guideline) bindings[11]
            , (PlayerButton) bindings[6]
            , (ImageButton) bindings[12]
            , (PlayerButton) bindings[8]
            , (PlayerButton) bindings[5]
            , (PlayerButton) bindings[7]
            , (AppCompatImageView) bindings[1]
            , (LrcView) bindings[13]
            , (LinearLayout) bindings[15]
            , (View) bindings[14]
            , (Toolbar) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Throws at construction without a binding component, which executeBindings calls without
        // a check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        // Only tagged views have their marker tags cleared; the id-mapped views carry none.
        this.btnPlayerOne.setTag(null);
        this.btnPlayerTwo.setTag(null);
        this.btnPlayerThree.setTag(null);
        this.btnPlayerFour.setTag(null);
        this.ivIcon.setTag(null);
        // root is not part of the superclass arguments and is taken from slot 0 here.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.tvTitle.setTag(null);
        this.tvArtist.setTag(null);
        this.tvDuration.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 2 so the first pass binds every view, replacing the all-ones start
        // value.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted. There is no equality check, so assigning the same media data
        // again still triggers a rebind.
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
        // The snapshot-and-clear under the lock lets a setVariable during this pass schedule its
        // own follow-up pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String durationString = null;
        MediaData mediaData = this.mediaData;
        CoverMaskTransformation maskTransformation = null;
        java.lang.String stringTitle = null;
        java.lang.String title = null;

        // There is no work tied to bit 0x2 alone, so a full rebind and a media change do the same
        // thing. createFor is called even when mediaData is null and then receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            maskTransformation = CoverMaskTransformation.createFor(getRoot().getContext(), mediaData);
            // With null media data the three strings stay null, so the text views are set to null
            // text.
            if (mediaData != null) {
                title = mediaData.getTitle();
                stringTitle = mediaData.getArtistName();
                durationString = mediaData.getDurationString();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each of the four buttons gets the same MediaData argument, including null.
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnPlayerOne, mediaData);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnPlayerTwo, mediaData);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnPlayerThree, mediaData);
            mBindingComponent.getDataBindingUtils().bindPlayerButton(this.btnPlayerFour, mediaData);
            // The cover is loaded with the mask transformation built above from the same media
            // data.
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivIcon, mediaData, maskTransformation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, stringTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, durationString);
        }
    }
    // 0x1: media data changed, 0x2: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
