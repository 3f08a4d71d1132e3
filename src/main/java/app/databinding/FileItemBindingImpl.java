/*
 * Binds a FileItem to a file-browser row. setVariable() stores the item and sets dirty bit 1,
 * invalidateAll() sets bit 2, and executeBindings() reads the name, size string, thumbnail and
 * directory status. From these it decides whether the menu button and the size text are shown.
 * Directories hide both; files show the menu button and show the size only when the file's size is
 * above zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import app.factory.core.FileCoverSource;
import app.factory.dalvilor.FileItem;
import com.code.app.view.custom.RoundedImageView;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class FileItemBindingImpl extends GenericItemBinding  {

    /**
     * Maps R.id.content to slot 5; mapBindings() fills slots 0 to 4 from the views' binding tags.
     */
    public static final SparseIntArray VIEW_IDS;

    // Bit 1: item changed, bit 2: full rebind, bit 4: item is a directory, bit 8: item is a file.
    public long dirtyFlags;
    /**
     * The LinearLayout from slot 0; the superclass's ConstraintLayout parameter receives slot 5
     * instead.
     */
    public final LinearLayout root;

    public FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, VIEW_IDS));
    }

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.content, 5);
    }

    private FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[5], (ImageButton) bindings[4], (RoundedImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        // Fails at construction without a binding component, since executeBindings() calls
        // getDataBindingUtils() three times.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.menuButton.setTag(null);
        this.thumbImage.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FileItem item = this.mItemModel;
        boolean isDirectory = false;
        boolean isFile = false;
        boolean hasSize = false;
        String name = null;
        boolean showSize = false;
        String sizeString = null;
        Object thumbnail = null;
        // Bits 4 and 8 are added only to the local copy below; after invalidateAll(), dirtyFlags itself holds
        // only bits 1 and 2.
        long changed = dirty & 3L;
        FileCoverSource coverSource = null;
        if (changed != 0L) {
            if (item != null) {
                name = item.getName();
                sizeString = item.getSizeString();
                thumbnail = item.getThumbnail();
                isDirectory = item.isDirectory();
            }

            coverSource = FileCoverSource.of(thumbnail);
            // A null item leaves isDirectory false, so it is treated as a file: the menu button is
            // shown and the size is hidden, because hasSize needs a non-null item.
            isFile = !isDirectory;
            if (changed != 0L) {
                if (isFile) {
                    dirty |= 8L;
                } else {
                    dirty |= 4L;
                }
            }
        }

        // Bit 8 is set only on a pass that read a file, so hasSize means a file whose getSize() is
        // above zero; for example, a 0-byte file gives false.
        if ((dirty & 8L) != 0L && (item != null ? item.getSize() : 0L) > 0L) {
            hasSize = true;
        }

        if ((dirty & 3L) != 0L) {
            // Directories never show a size; files show it only when hasSize is true.
            showSize = isFile ? hasSize : false;
        }

        if ((dirty & 3L) != 0L) {
            this.mBindingComponent.getDataBindingUtils().setVisible(this.menuButton, isFile);
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView thumb = this.thumbImage;
            dataBindingUtils.loadImage(thumb, thumbnail, null, null, null, null, coverSource, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(thumb.getContext(),
                    com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thumbImage.getContext(),
                    com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb), null);
            // titleView receives the size string and is shown or hidden by showSize, while
            // subtitleView receives the file name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, sizeString);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.titleView, showSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, name);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 drops a pending 1, but executeBindings() still rebinds because 2 & 3 is non-zero.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the superclass was given a local field count
        // of 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        // Only variable id 6 is accepted; any other id returns false without storing anything or
        // scheduling a rebind.
        if (6 != variableId) {
            handled = false;
        } else {
            // Throws ClassCastException if the value is not a FileItem; a null value is stored and
            // binds as a file with no name or thumbnail.
            this.mItemModel = (FileItem) value;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(6);
            super.requestRebind();
            handled = true;
        }

        return handled;
    }

}
