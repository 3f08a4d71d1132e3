/*
 * Binds a DisplayModel onto a list row: setVariable stores the model and marks it dirty, and
 * executeBindings later copies its title, subtitle, description, colour and thumbnail onto the
 * row's views. Two dirty bits drive the work: bit 1 means the model changed and bit 2 means a full
 * rebind, which alone also applies the toolbar-height padding. The constructor maps five views,
 * registers this binding on the root and calls invalidateAll, so the first pass runs every block.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayItemBindingImpl extends SongItemBinding {

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 2 before any
     * pass. Always read and written under this object's monitor.
     */
    public long mDirtyFlags = -1L;

    public DisplayItemBindingImpl(DataBindingComponent component, View rootView) {
        // mapBindings collects five bound views, with no included layouts and no id-only views,
        // into an array indexed by slot.
        this(component, rootView, mapBindings(component, rootView, 5, null, null));
    }

    private DisplayItemBindingImpl(DataBindingComponent component, View rootView, Object[] objects) {
        super(component, rootView, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) objects[0]
                , (com.code.app.view.custom.RoundedImageView) objects[1]
                , (android.widget.TextView) objects[3]
                , (android.widget.TextView) objects[4]
                , (android.widget.TextView) objects[2]
        );
        // Fails at construction if no binding component was supplied, because executeBindings
        // dereferences mBindingComponent for every adapter call.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.songRootView.setTag(null);
        this.thumbnail.setTag(null);
        this.titleView.setTag(null);
        this.artistView.setTag(null);
        this.durationView.setTag(null);
        // Lets the data-binding library find this instance again from the root view.
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; the 3 mask in executeBindings covers it too, so the
            // model block also runs.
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
        // 6 is the id of the bound model variable
        if (6 == variableId) {
            this.model = (DisplayModel) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            // Any other id is ignored and reported as not handled.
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
            // Flags are copied and cleared under the lock, so a setVariable arriving during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        Object modelColor = null;
        java.lang.String modelImage = null;
        java.lang.String modelArtist = null;
        java.lang.String modelTitle = null;
        boolean artistTextConvertnonnullModelImage = false;
        DisplayModel model = this.model;
        boolean titleViewCanPlay = false;
        app.factory.core.FileCoverSource allModel = null;
        Object modelTintRequest = null;
        // Example: after setVariable the flags are 1, so 1 & 3 runs this block and 1 & 2 skips the
        // padding; after invalidateAll they are 2 and both run. With a null model every local
        // stays null or false.
        if ((dirtyFlags & 3L) != 0) {

            if (model != null) {
                // read model.getSubtitle()
                modelImage = model.getSubtitle();
                // read model.getDescription()
                modelArtist = model.getDescription();
                // read model.getTitle()
                modelTitle = model.getTitle();
                // read model.getColor()
                modelColor = model.getColor();
                // read model.getThumbnail()
                modelTintRequest = model.getThumbnail();
            }


            // read (model.getSubtitle()) != (null)
            artistTextConvertnonnullModelImage = (modelImage) != (null);
            // read (model.getTitle()) != (null)
            titleViewCanPlay = (modelTitle) != (null);
            // read FileCoverSource.of(modelTintRequest)
            allModel = app.factory.core.FileCoverSource.of(modelTintRequest);
        }
        if ((dirtyFlags & 2L) != 0) {

            this.mBindingComponent.getDataBindingUtils().setPadding(this.songRootView, app.promotion.DisplayUtils.getToolbarHeight(this.getRoot().getContext()), null, null, null);
        }
        // modelImage carries the subtitle and modelArtist the description. titleView and
        // artistView are hidden exactly when their text is null, while durationView is always
        // written.
        if ((dirtyFlags & 3L) != 0) {

            this.mBindingComponent.getDataBindingUtils().setColorBackground(this.thumbnail, modelColor);
            this.mBindingComponent.getDataBindingUtils().loadImage(this.thumbnail, modelTintRequest, null, null, null, null, allModel, null, AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.ic_default_thumb), AppCompatResources.getDrawable(this.thumbnail.getContext(), R.drawable.default_artwork), null);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, modelTitle);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.titleView, titleViewCanPlay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistView, modelImage);
            this.mBindingComponent.getDataBindingUtils().setVisible(this.artistView, artistTextConvertnonnullModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, modelArtist);
        }
    }
}
