/*
 * Binds a PickerItem into a selectable tile. A selected item gets a check icon over the
 * colorBlack50 background, while an unselected one gets a transparent background and no icon. The
 * cloud icon and label are shown only when non-null, and the thumbnail is loaded into the second
 * image view. setVariable stores the item under dirty bit 1, invalidateAll sets bit 2, and
 * executeBindings clears both under the lock and applies every update when either bit is set. The
 * view fields and itemModel come from ThumbBaseBinding.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import app.view.main.picker.dialog.PickerItem;
import com.code.app.view.custom.RoundedImageView;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class SelectableTileBinding
extends ThumbBaseBinding {
    public long dirtyFlags;
    public final ConstraintLayout root;

    public SelectableTileBinding(DataBindingComponent dataBindingComponent, View view) {
        // There is no extra id map, so all 5 slots come from the layout, with slot 0 as the root.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, null));
    }

    private SelectableTileBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots 2, 4, 1 and 3 go to the base constructor, and slot 0 is kept here as root.
        super(dataBindingComponent, view, 0, (RoundedImageView)bindings[2], (ImageView)bindings[4], (RoundedImageView)bindings[1], (TextView)bindings[3]);
        // Replaced by 2 when invalidateAll ends the constructor.
        this.dirtyFlags = -1;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.firstImageView.setTag(null);
        this.iconView.setTag(null);
        this.secondImageView.setTag(null);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.labelView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A fresh binding therefore binds once with flags 2, passing the mask of 3 with a null
            // item, which gives a transparent background.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        if (6 == n2) {
            // The cast is unchecked, so another type passed under id 6 throws ClassCastException.
            this.itemModel = (PickerItem)object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long l2;
        synchronized (this) {
            // Snapshot and clear together, so an item set during binding is picked up by the next
            // pass.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PickerItem pickerItem = this.itemModel;
        Drawable checkDrawable = null;
        // Stays 0 only when the mask fails, and in that case the view updates below are skipped,
        // so it is never applied.
        int backgroundColor = 0;
        Integer cloudIcon;
        String title;
        Object thumb;
        boolean hasCloudIcon;
        boolean hasTitle;
        if ((l2 & 3) != 0) {
            boolean selected;
            if (pickerItem != null) {
                cloudIcon = pickerItem.getCloudIcon();
                title = pickerItem.getTitle();
                thumb = pickerItem.getThumb();
                selected = pickerItem.getSelected();
            } else {
                cloudIcon = null;
                title = null;
                thumb = null;
                // A null item counts as unselected, so the tile shows no check and a transparent
                // background.
                selected = false;
            }
            // Dirty bits of the expressions that depend on the selection state
            if ((l2 & 3) != 0) {
                long l3;
                long l4 = l2;
                if (selected) {
                    l4 |= 8;
                    l3 = 32;
                } else {
                    l4 |= 4;
                    l3 = 16;
                }
                l2 = l4 | l3;
            }
            hasCloudIcon = cloudIcon != null;
            hasTitle = title != null;
            if (selected) {
                // The drawable is set only when selected; otherwise checkDrawable stays null, and
                // setImageDrawable below clears any earlier check.
                checkDrawable = AppCompatResources.getDrawable(this.firstImageView.getContext(), R.drawable.ic_check_circle_black_24dp);
            }
            // The color is resolved through the first image view on each pass: selected gives
            // colorBlack50, unselected gives transparent.
            backgroundColor = selected ? ViewDataBinding.getColorFromResource(this.firstImageView, R.color.colorBlack50) : ViewDataBinding.getColorFromResource(this.firstImageView, R.color.transparent);
        } else {
            cloudIcon = null;
            title = null;
            thumb = null;
            hasCloudIcon = false;
            hasTitle = false;
        }
        if ((l2 & 3) != 0) {
            // A new ColorDrawable is built on every pass rather than recoloring the existing
            // background.
            this.firstImageView.setBackground(new ColorDrawable(backgroundColor));
            this.firstImageView.setImageDrawable(checkDrawable);
            // setImageRes receives the raw Integer, which is null when there is no cloud icon, and
            // visibility is set separately right after.
            this.mBindingComponent.getDataBindingUtils().setImageRes(this.iconView, cloudIcon);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.iconView, hasCloudIcon);
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView thumbView = this.secondImageView;
            // The thumb loads with ic_default_thumb as both fallback drawables and no
            // transformation.
            dataBindingUtils.loadImage(thumbView, thumb, null, null, null, null, null, null, AppCompatResources.getDrawable(thumbView.getContext(), R.drawable.ic_default_thumb), AppCompatResources.getDrawable(this.secondImageView.getContext(), R.drawable.ic_default_thumb), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, title);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.labelView, hasTitle);
        }
    }
}
