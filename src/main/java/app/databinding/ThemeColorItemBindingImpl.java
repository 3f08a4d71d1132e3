/*
 * Binds a ThemeColor onto a theme swatch row: setVariable stores the colour and sets dirty bit 1,
 * and executeBindings paints the thumb container with a gradient built from it and writes its
 * name. Three views are mapped: two by binding tag, declared in this class, and the options button
 * by resource id, passed up to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.code.domain.app.model.ThemeColor;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class ThemeColorItemBindingImpl extends ThemeColorBinding {

    /**
     * Only the options button is found by id, at slot 2; slots 0 and 1 come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibOptions, 2);
    }

    public long mDirtyFlags = -1L;
    public final com.code.app.view.custom.ThumbContainerView thumbContainer;
    public final android.widget.TextView nameText;

    public ThemeColorItemBindingImpl(DataBindingComponent component, View rootView) {
        this(component, rootView, mapBindings(component, rootView, 3, null, sViewsWithIds));
    }

    private ThemeColorItemBindingImpl(DataBindingComponent component, View rootView, Object[] objects) {
        super(component, rootView, 0
                , (android.widget.ImageButton) objects[2]
        );
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        // These two views are held here rather than in the superclass, so they can only be
        // assigned after super returns.
        this.thumbContainer = (com.code.app.view.custom.ThumbContainerView) objects[0];
        this.thumbContainer.setTag(null);
        this.nameText = (android.widget.TextView) objects[1];
        this.nameText.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit, which the 3 mask in executeBindings also covers.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the id of the bound theme color variable
        if (6 == variableId) {
            this.themeColor = (ThemeColor) variable;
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
            mDirtyFlags = 0;
        }
        java.lang.String themeColorName = null;
        ThemeColor themeColor = this.themeColor;
        if ((dirtyFlags & 3L) != 0) {

            if (themeColor != null) {
                // read themeColor.name
                themeColorName = themeColor.getName();
            }
        }
        // Example: flags of 1 after setVariable or 2 after invalidateAll both pass the 3 mask.
        // createGradientDrawable is called even when themeColor is null, and the name then falls
        // back to null.
        if ((dirtyFlags & 3L) != 0) {

            // paint the thumb container with the theme's background
            this.thumbContainer.setBackground(app.factory.core.MediaThemeUtils.INSTANCE.createGradientDrawable(themeColor));

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, themeColorName);
        }
    }
}
