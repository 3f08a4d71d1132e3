/*
 * Fills a default song row from a DisplayModel. setVariable stores the model and sets the dirty
 * bit, and executeBindings later reads title, subtitle, description and thumbnail and writes them
 * to the views. A null subtitle makes the artist text invisible through setVisible, and the
 * thumbnail also yields a FileCoverSource that is passed to the image loader. mDirtyFlags is
 * shared by these methods under the object's lock, and the constructor's invalidateAll makes the
 * first pass run before any model is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

/**
 * Binds a DisplayModel (a song of a list) to the default song row (list_item_default): artwork,
 * title, artist and duration. The options button is found by id.
 */
public class SongItemBindingImpl extends DisplayItemBaseBinding3 {

    /**
     * Maps the options button's id to slot 5, so mapBindings puts that view in bindings[5] without
     * it needing a binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: model changed, bit 1: full rebind requested.
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibOptions, 5);
    }

    public SongItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 are tagged in the layout and 5 is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow field order: the base receives slots 4, 3 and 2 for its three text
        // views, and slot 5, the id-found view, for the options button.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageButton) bindings[5],
                (RoundedImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[2]);
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        // Clears the binding tags that mapBindings read; the options button has no line here
        // because it is found by id.
        this.rootLayout.setTag(null);
        this.thumbImage.setTag(null);
        this.tvSongTitle.setTag(null);
        this.tvArtist.setTag(null);
        this.tvDuration.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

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
        if (6 == variableId) {
            this.displayModel = (DisplayModel) variable;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DisplayModel model = this.displayModel;
        String title = null;
        String subtitle = null;
        String description = null;
        Object thumbnail = null;
        FileCoverSource coverSource = null;
        boolean hasSubtitle = false;

        // Runs on bit 0 or bit 1; with flags 2 from invalidateAll and no model, title, subtitle
        // and description stay null and FileCoverSource.of is called with null.
        if ((dirtyFlags & 3L) != 0L) {
            if (model != null) {
                title = model.getTitle();
                subtitle = model.getSubtitle();
                description = model.getDescription();
                thumbnail = model.getThumbnail();
            }
            coverSource = FileCoverSource.of(thumbnail);
            // Only null hides the artist; an empty subtitle string still counts as present.
            hasSubtitle = subtitle != null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            // The cover source goes along with the raw thumbnail, and ic_default_thumb is loaded
            // twice, once for each of the two drawable arguments.
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbImage, thumbnail, null, null, null, null,
                    coverSource, null,
                    AppCompatResources.getDrawable(this.thumbImage.getContext(), R.drawable.ic_default_thumb),
                    AppCompatResources.getDrawable(this.thumbImage.getContext(), R.drawable.ic_default_thumb), null);
            TextViewBindingAdapter.setText(this.tvSongTitle, title);
            TextViewBindingAdapter.setText(this.tvArtist, subtitle);
            // Visibility is set after the text, so a hidden artist view still holds the null text.
            mBindingComponent.getDataBindingUtils().setVisible(this.tvArtist, hasSubtitle);
            TextViewBindingAdapter.setText(this.tvDuration, description);
        }
    }
}
