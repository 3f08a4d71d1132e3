/*
 * Binds one DisplayModel to a header row: a title, a description, a "tracks" line and artwork.
 * setVariable stores the model, sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the dirty bits under the lock, reads the model once and pushes the values to the
 * views through the library text adapter and the component's helper methods. mDirtyFlags is the
 * state shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and every
 * access to it holds the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.factory.core.FileCoverSource;

public class DisplayHeaderBinding extends DisplayItemBaseBinding {
    /**
     * Maps the divider view's id to binding slot 5. It is filled once in the static block and read
     * by the public constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.divider, 5);
    }

    public DisplayHeaderBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns six slots: slot 5 is the divider, found by id, and the library fills
        // the other slots from the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DisplayHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // executeBindings calls mBindingComponent, so a missing component fails here rather than
        // on the first bind.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.rootLayout.setTag(null);
        this.ivArtwork.setTag(null);
        this.tvInfo.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        // Registers this binding on its root view so the library can find it from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            // Only variable id 6 is accepted. The cast throws ClassCastException if anything other
            // than a DisplayModel or null is passed.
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
        // No observable fields are tracked, since the base constructor got a field count of 0, so
        // there is never anything to react to here.
        return false;
    }

    /**
     * True while any dirty bit is set. The flags start at -1 and the constructor's invalidateAll
     * sets them to 0x2, so this stays true until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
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
            // The flags are copied and cleared in one locked step, so a setVariable that arrives
            // while views are updated sets a fresh bit and leads to another pass instead of being
            // lost.
            mDirtyFlags = 0L;
        }
        DisplayModel model = this.model;
        FileCoverSource coverSource = null;
        String modelTitle = null;
        String modelDescription = null;
        Object modelH = null;
        boolean descriptionNotNull = false;
        String modelTracks = null;
        String modelTitleTracks = null;
        boolean tracksNotNull = false;

        // Mask 0x3 covers both a new model (0x1) and a full rebind (0x2), so either one recomputes
        // and rewrites every view.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    modelDescription = model.getDescription();
                    modelTitle = model.getTitle();
                    modelTracks = model.getDetail();
                    modelH = model.getThumbnail();
                }
                descriptionNotNull = modelDescription != null;
                // Java concatenation turns a null detail into "null tracks", but tracksNotNull is
                // then false and tvInfo is hidden. A detail of "12" gives "12 tracks", which is
                // shown.
                modelTitleTracks = modelTracks + " tracks";
                tracksNotNull = modelTracks != null;
                coverSource = FileCoverSource.of(modelH);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two drawables passed are the default thumbnail and the default artwork. With a
            // null model the thumbnail reaches the loader as null.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivArtwork, modelH, null, null, null, null, coverSource, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivArtwork.getContext(), R.drawable.ic_default_thumb),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivArtwork.getContext(), R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, modelTitleTracks);
            mBindingComponent.getDataBindingUtils().setVisible(this.tvInfo, tracksNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, modelDescription);
            // The subtitle hides when the description is null, while the title is written without
            // any visibility check.
            mBindingComponent.getDataBindingUtils().setVisible(this.tvSubtitle, descriptionNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
}
