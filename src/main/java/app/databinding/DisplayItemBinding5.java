/*
 * Binds a DisplayModel onto a list row. The constructor maps eight view slots, keeps the detail
 * text's original colors and schedules a full rebind. setVariable stores the model and marks bit
 * 1. executeBindings reads title, subtitle, detail, image and the model's first child, tints the
 * thumb container from that child's palette, loads the artwork with resource drawables, sets texts
 * and title colors, and picks the detail text color. Every step checks mask 3, so a model change
 * and a full rebind do the same work.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import app.factory.core.FileCoverSource;
import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.ColorPalette;
import com.code.domain.app.model.DisplayModel;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayItemBinding5 extends DisplayItemBaseBinding2  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds =  new SparseIntArray();
        // Slots 6 and 7 are views with no binding expression; slots 0 to 5 come from the layout's
        // binding tags.
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions, 7);
    }
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Read in the constructor before any binding sets a palette color, so executeBindings can go
     * back to the layout's own colors.
     */
    private final ColorStateList defaultDetailColors;
    /**
     * All bits set at first; the constructor's invalidateAll replaces it with 2, and setVariable
     * adds bit 1, always under this object's lock.
     */
    public long mDirtyFlags = -1L;

    public DisplayItemBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DisplayItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (the content id) becomes containerLayout, while the root in slot 0 is kept below
        // as contentLayout; slot 3 is detailView.
        super(bindingComponent, root, 0, (ConstraintLayout)bindings[6], (ImageButton)bindings[7], (ThumbContainerView)bindings[2], (RoundedImageView)bindings[1], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3]);
        // Throws if no binding component was supplied, since executeBindings calls
        // mBindingComponent without a null check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.thumbContainer.setTag(null);
        this.artworkView.setTag(null);
        this.contentLayout = (LinearLayout)bindings[0];
        this.contentLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        // Captures the whole color state list, not one color, so restoring it also keeps any
        // state-based colors.
        this.defaultDetailColors = this.detailView.getTextColors();
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 2 marks a full rebind; here no step depends on bit 2 alone.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the model variable's id; any other id returns false so the caller can tell it was
        // not handled.
        if (6 == variableId) {
            this.model = (DisplayModel)variable;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        String modelTitle = null;
        String modelDetail = null;
        Number viewDetailColor = null;
        String modelSubtitle = null;
        // modelArtist holds the first entry of model.getChildren() and cTitle holds the cover
        // source built from the image; both stay null when the model is null.
        Object modelArtist = null;
        Object modelImage = null;
        FileCoverSource cTitle = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means a model set during binding schedules
            // another pass rather than being lost.
            mDirtyFlags = 0L;
        }

        DisplayModel model = this.model;
        if ((dirtyFlags & 3L) != 0) {
            if (model != null) {
                // read model.title
                modelTitle = model.getTitle();
                // firstOrNull gives null for an empty list, which leads to the colorPrimary
                // background and the original detail colors.
                modelArtist = kotlin.collections.CollectionsKt.firstOrNull(model.getChildren());
                // read model.detail
                modelDetail = model.getDetail();
                // read model.subtitle
                modelSubtitle = model.getSubtitle();
                modelImage = model.getImage();
            }
            // Runs even when the model is null, with a null image.
            cTitle = FileCoverSource.of(modelImage);
        }

        if ((dirtyFlags & 3L) != 0) {
            // thumb background: vibrant, then dark, then dominant palette background, else the primary color
            View thumbView = this.thumbContainer;
            // 102 of 255 is about 40% opacity; because this is never null, the tint below is
            // always applied at this alpha.
            Integer backgroundAlpha = 102;
            MediaData data = modelArtist instanceof MediaData ? (MediaData) modelArtist : null;
            Integer background = null;
            if (data != null) {
                // Worked case: colorVibrant present but with a null background means dark is
                // skipped and colorDominant's background is used.
                ColorPalette palette = data.colorVibrant != null ? data.colorVibrant : data.colorDark;
                if (palette != null) {
                    background = palette.background;
                }
                if (background == null && data.colorDominant != null) {
                    background = data.colorDominant.background;
                }
            }
            int backgroundColor = background != null ? background : androidx.core.content.ContextCompat.getColor(thumbView.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.color.colorPrimary);
            // Example: a palette background of 0xFF336699 becomes 0x66336699 once the alpha is
            // replaced.
            thumbView.setBackgroundColor(backgroundAlpha != null ? androidx.core.graphics.ColorUtils.setAlphaComponent(backgroundColor, backgroundAlpha.intValue()) : backgroundColor);

            // Both drawables are resolved through AppCompatResources on each bind, which supports
            // vector drawables on older platform versions.
            mBindingComponent.getDataBindingUtils().loadImage(this.artworkView, modelImage, null, null, null, null, cTitle, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.artworkView.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.artworkView.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitle);
            // The title and subtitle colors come from the first child, not from the model itself.
            mBindingComponent.getDataBindingUtils().setTitleColor(this.titleView, modelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, modelSubtitle);
            mBindingComponent.getDataBindingUtils().setTitleColor(this.subtitleView, modelArtist);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, modelDetail);

            // detail text color: vibrant, then dark, then dominant palette body text color
            if (data != null) {
                // Uses the same vibrant, dark, then dominant order as the background, but reads
                // bodyTextColor.
                ColorPalette textPalette = data.colorVibrant != null ? data.colorVibrant : data.colorDark;
                if (textPalette != null) {
                    viewDetailColor = textPalette.bodyTextColor;
                }
                if (viewDetailColor == null && data.colorDominant != null) {
                    viewDetailColor = data.colorDominant.bodyTextColor;
                }
            }
            // Without a palette text color, the detail view goes back to its original layout text
            // color.
            if (viewDetailColor != null) {
                this.detailView.setTextColor(viewDetailColor.intValue());
            } else {
                // A binding that is given another model would otherwise keep the earlier palette
                // color on the detail text.
                this.detailView.setTextColor(this.defaultDetailColors);
            }
        }
    }
}
