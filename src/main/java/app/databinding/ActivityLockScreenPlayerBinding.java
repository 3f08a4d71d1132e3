/*
 * Keeps the lock-screen views in step with one MediaData through two dirty bits guarded by the
 * binding's own lock. The constructor pulls five views out of the layout, clears the tags of the
 * four tagged ones and calls invalidateAll. setVariable stores the media and sets bit 0.
 * executeBindings then takes and zeroes the flags and, if either bit is set, rewrites the
 * background image and both texts. The lyric view is held but never written here.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.factory.core.MediaThemeUtils;
import app.image.BindingAdapters;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.lauzy.freedom.library.LrcView;

/**
 * Binds the playing MediaData to the lock-screen player (activity_lock_screen_player): blurred
 * cover behind the screen, title and artist. The lyric view is found by id; the activity fills it.
 */
public class ActivityLockScreenPlayerBinding extends ViewDataBinding {

    /**
     * Maps R.id.lyricView to slot 4, the one view mapBindings must find by id rather than by
     * layout tag.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: media changed, bit 1: full rebind requested.
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvArtist;
    @NonNull
    public final LrcView lyricView;
    /**
     * Written only by setVariable; a null value binds a null title and artist and is still passed
     * to buildArtworkRequest.
     */
    @Nullable
    protected MediaData mediaData;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyricView, 4);
    }

    public ActivityLockScreenPlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 3 are tagged in the layout and slot 4 is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityLockScreenPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Fails at construction when no DataBindingComponent is supplied, since executeBindings
        // goes through mBindingComponent for the image load.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.ivBackground = (ImageView) bindings[1];
        this.ivBackground.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvArtist = (TextView) bindings[3];
        this.tvArtist.setTag(null);
        // No setTag(null) here: this view was found by id and carries no binding tag.
        this.lyricView = (LrcView) bindings[4];
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets the flags to 2 instead of OR-ing, which drops a pending bit 0; nothing is lost since
     * both bits lead to the same full rewrite.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 6 returns false and changes nothing, telling the caller this binding
        // has no such variable.
        if (6 == variableId) {
            this.mediaData = (MediaData) variable;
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
        // Flags are read and zeroed in one locked step, so a setVariable arriving during the rest
        // of this pass sets a bit for the next pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaData media = this.mediaData;
        String title = null;
        String subtitle = null;
        com.bumptech.glide.load.Transformation<Bitmap> artworkRequest = null;

        // Mask 3 covers both bits: after setVariable the flags are 1 and after invalidateAll they
        // are 2, and either value ANDed with 3 is non-zero.
        if ((dirtyFlags & 3L) != 0L) {
            if (media != null) {
                title = media.getTitle();
                subtitle = media.getSubtitle();
            }
            artworkRequest = MediaThemeUtils.buildArtworkRequest(getRoot().getContext(), media);
        }
        if ((dirtyFlags & 3L) != 0L) {
            mBindingComponent.getDataBindingUtils().loadMediaImage(this.ivBackground, media, artworkRequest);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvArtist, subtitle);
        }
    }
}
