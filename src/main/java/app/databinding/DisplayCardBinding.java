/*
 * Binds a DisplayModel onto a card layout. The constructor maps the root's view tree into nine
 * slots, hands the typed views to the base class and schedules a full rebind. setVariable stores
 * the model and sets bit 1 of mDirtyFlags, and invalidateAll sets the value 2. executeBindings
 * snapshots and clears those flags under the object lock, reads the model once, sets
 * toolbar-height padding only on a full rebind, and on either bit builds a diagonal thumbnail
 * gradient from the media palette and sets texts and visibility.
 */
package app.databinding;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.promotion.DisplayUtils;
import app.image.BindingAdapters;
import app.factory.core.MediaThemeUtils;
import com.code.app.view.custom.RoundedImageView;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.ColorPalette;
import com.code.domain.app.model.DisplayModel;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.ThemeColor;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.Locale;

public class DisplayCardBinding extends DisplayCardBaseBinding  {

    /**
     * Gives layout views that have no binding expression their slot in the mapBindings array:
     * slots 6 to 8 come from here, and 0 to 5 from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds =  new SparseIntArray();
        sViewsWithIds.put(R.id.thumbContainer, 6);
        sViewsWithIds.put(R.id.ivImage, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    @NonNull
    public final RoundedImageView thumbView;
    @NonNull
    public final ImageView artworkView2;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 2; value 1
     * marks a model change and value 2 a full rebind, and it is read and written only under this
     * object's lock.
     */
    public long mDirtyFlags = -1L;

    public DisplayCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, indices 0 to 8, which covers the highest index 8 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private DisplayCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers must agree with sViewsWithIds and the layout tags: slot 0 is the root
        // layout, slot 8 (the divider id) becomes iconView, and slot 3 becomes durationView.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[8], (ConstraintLayout)bindings[0], (ImageView)bindings[7], (ThumbContainerView)bindings[6], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3]);
        // Throws when no binding component was supplied, since executeBindings calls
        // mBindingComponent.getDataBindingUtils() with no null check.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        // The binding tags were only needed by mapBindings; clearing them leaves each view's tag
        // free.
        this.containerLayout.setTag(null);
        this.thumbView = (RoundedImageView)bindings[1];
        this.thumbView.setTag(null);
        this.artworkView2 = (ImageView)bindings[2];
        this.artworkView2.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.durationView.setTag(null);
        // Lets the data binding library find this binding again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The first pass runs with value 2 only, which the mask 3 in executeBindings still
        // matches, so texts and colors are set even while model is null.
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
            // Replaces the flags rather than adding a bit, so a pending model bit merges into the
            // full rebind.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the id of the model variable; any other id returns false so the caller can tell it
        // was not handled.
        if (6 == variableId) {
            this.model = (DisplayModel) variable;
            synchronized(this) {
                // Sets bit 1 only, so a model change does not recompute the padding.
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            // Schedules executeBindings instead of running it on this call.
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields there is nothing to react to, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Names and contents are crossed: subtitle gets the model's title and viewTitle its
        // subtitle, while title and index record whether each of those is non-null.
        String subtitle = null;
        String detail = null;
        Object isVisible = null;
        String viewTitle = null;
        boolean title = false;
        boolean index = false;
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared together, so a setVariable that lands while binding
            // runs sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        DisplayModel model = this.model;
        // Mask 3 matches either the model bit (1) or the full-rebind bit (2).
        if ((dirtyFlags & 3L) != 0) {
            if (model != null) {
                // read model.title
                subtitle = model.getTitle();
                // read model.detail
                detail = model.getDetail();
                // read model.subtitle
                viewTitle = model.getSubtitle();
                // Kept as Object and checked against MediaData below, so any other value falls
                // through to the theme color.
                isVisible = model.getMedia();
            }

            // read model.title != null
            title = subtitle != null;
            // read model.subtitle != null
            index = viewTitle != null;
        }

        // Padding depends only on the context, so it runs on a full rebind but not when only the
        // model changes.
        if ((dirtyFlags & 2L) != 0) {
            mBindingComponent.getDataBindingUtils().setPadding(this.containerLayout, DisplayUtils.getToolbarHeight(getRoot().getContext()), null, null, null);
        }

        if ((dirtyFlags & 3L) != 0) {
            // thumb gradient: dark, then dominant, then vibrant palette background, else the theme color
            MediaData data = isVisible instanceof MediaData ? (MediaData) isVisible : null;
            Integer background = null;
            if (data != null) {
                // Only the presence of colorDark is checked: if colorDark exists with a null
                // background, dominant is skipped and colorVibrant's background is tried next.
                ColorPalette palette = data.colorDark != null ? data.colorDark : data.colorDominant;
                if (palette != null) {
                    background = palette.background;
                }
                if (background == null && data.colorVibrant != null) {
                    background = data.colorVibrant.background;
                }
            }
            if (background == null) {
                MediaThemeUtils instance = MediaThemeUtils.INSTANCE;
                // If getValue() returns null, background stays null and the gray fallback is used.
                ThemeColor color = instance.getThemeColorUpdate().getValue();
                if (color != null) {
                    // Forces alpha to 255 so the gradient start is opaque even if the theme's end
                    // color is translucent.
                    background = androidx.core.graphics.ColorUtils.setAlphaComponent(color.getEndColor(), 255);
                }
            }
            // falls back to dark gray
            int startColor = background != null ? background : -12303292;
            // 1 is the RTL layout direction, so in RTL locales the gradient runs bottom-right to
            // top-left, which mirrors the left-to-right direction.
            boolean rtl = androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
            GradientDrawable drawable = new GradientDrawable();
            // 0 is GradientDrawable.LINEAR_GRADIENT.
            drawable.setGradientType(0);
            drawable.setOrientation(!rtl ? GradientDrawable.Orientation.BL_TR : GradientDrawable.Orientation.BR_TL);
            // Two stops: the chosen color and that color passed through darkenColor with factor
            // 1.5.
            drawable.setColors(new int[]{startColor, app.extensions.ColorsKt.darkenColor(startColor, 1.5F)});
            this.thumbView.setBackground(drawable);

            // Gets the raw media object, which is null when the model is null.
            mBindingComponent.getDataBindingUtils().setGradientBackground(this.artworkView2, isVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewTitle);
            // titleView shows the model's subtitle and is visible only when that subtitle is
            // non-null; subtitleView below follows the model's title the same way.
            mBindingComponent.getDataBindingUtils().setVisible(this.titleView, index);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            mBindingComponent.getDataBindingUtils().setVisible(this.subtitleView, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, detail);
        }

    }
}
