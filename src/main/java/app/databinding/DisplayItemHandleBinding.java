/*
 * Binds one DisplayModel to a list row that has a cover image, a title, a subtitle and an icon
 * view found by the handle id. setVariable stores the model, sets a dirty bit and requests a
 * rebind. executeBindings clears the bits under the lock, reads the title, subtitle and thumbnail
 * once and writes them to the views. mDirtyFlags, guarded by the object lock, links the setter,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.factory.core.FileCoverSource;

public class DisplayItemHandleBinding extends DisplayItemBinding3 {
    /**
     * Sends the view with the handle id to slot 4, which becomes the icon field. The map is filled
     * once in the static block.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ibHandle, 4);
    }

    public DisplayItemHandleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DisplayItemHandleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        // Slots go to the base fields as follows: container 0, icon 4, cover 1, title 3 and
        // subtitle 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.code.app.view.custom.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Fails early when the binding component is null, because every bind goes through
        // mBindingComponent.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        // Clears the tags of the four views that executeBindings writes to.
        this.container.setTag(null);
        this.cover.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // Lets the library look this binding up from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled. Any other id returns false and leaves the model untouched.
        if (6 == variableId) {
            this.model = (DisplayModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base constructor got zero observable fields.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit is set. Because the flags start at -1 and are then set to 0x2,
        // this is true until the first pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a model set during the pass
            // sets a new bit and triggers another pass.
            mDirtyFlags = 0L;
        }
        DisplayModel model = this.model;
        boolean titleNotNull = false;
        String modelSubtitle = null;
        Object modelH = null;
        String modelTitle = null;
        boolean coverNotNull = false;
        FileCoverSource coverSource = null;

        // Either bit, a new model (0x1) or a full rebind (0x2), redoes every view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    modelSubtitle = model.getSubtitle();
                    modelTitle = model.getTitle();
                    modelH = model.getThumbnail();
                }
                // The title hides when the title is null and the cover hides when the thumbnail is
                // null. The subtitle has no visibility check.
                titleNotNull = modelTitle != null;
                // With a null model, the title, subtitle and thumbnail all stay null and reach the
                // views as such.
                coverSource = FileCoverSource.of(modelH);
                coverNotNull = modelH != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null thumbnail hides the cover, yet loadImage is still called with that null. Both
            // drawable arguments are the same default thumbnail.
            mBindingComponent.getDataBindingUtils().setVisible(this.cover, coverNotNull);
            mBindingComponent.getDataBindingUtils().loadImage(this.cover, modelH, null, null, null, null, coverSource, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.cover.getContext(), R.drawable.ic_default_thumb),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.cover.getContext(), R.drawable.ic_default_thumb), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
            mBindingComponent.getDataBindingUtils().setVisible(this.title, titleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
        }
    }
}
