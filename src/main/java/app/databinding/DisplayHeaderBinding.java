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
     * Only the divider is listed here, and it takes slot 5 of the 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.divider, 5);
    }

    public DisplayHeaderBinding(@NonNull d3.l.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DisplayHeaderBinding(d3.l.e bindingComponent, View root,
             Object[] bindings) {
        // Casts follow the superclass parameter order, with slot 0 as the container root.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.d(app.image.BindingAdapters.class);
        this.container.setTag(null);
        this.ivThumb.setTag(null);
        this.tvTrackCount.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(d3.l.q.a.dataBinding, this);
        this.k();
    }
    @Override
    public boolean s(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled. The value must be a DisplayModel or null, or the cast
        // throws.
        if (6 == variableId) {
            this.model = (DisplayModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            b(6);
            super.r();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean o(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void k() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        r();
    }

    @Override
    public void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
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

        // Runs for a changed model or a full rebind, and also when model is null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    modelDescription = model.d();
                    modelTitle = model.g();
                    modelTracks = model.f();
                    modelH = model.h();
                }
                descriptionNotNull = modelDescription != null;
                // The text is built even when modelTracks is null, but tracksNotNull then hides
                // the view. For "12" the text is "12 tracks".
                modelTitleTracks = modelTracks + " tracks";
                tracksNotNull = modelTracks != null;
                // modelH is still passed on when model is null.
                coverSource = FileCoverSource.of(modelH);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The two drawable arguments differ here, ic_default_thumb first and default_artwork
            // second, so their order matters to loadImage.
            q.getDataBindingUtils().loadImage(this.ivThumb, modelH, null, null, null, null, coverSource, null,
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.ic_default_thumb),
                    d3.b.l.a.b.b(this.ivThumb.getContext(), R.drawable.default_artwork), null);
            d3.b.k.g0.Y0(this.tvTrackCount, modelTitleTracks);
            // Track count and description are hidden when their values are null. The title has no
            // such check and stays visible.
            q.getDataBindingUtils().setVisible(this.tvTrackCount, tracksNotNull);
            d3.b.k.g0.Y0(this.tvDescription, modelDescription);
            q.getDataBindingUtils().setVisible(this.tvDescription, descriptionNotNull);
            d3.b.k.g0.Y0(this.tvTitle, modelTitle);
        }
    }
}
