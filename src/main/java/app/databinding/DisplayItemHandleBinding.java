package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import app.factory.core.FileCoverSource;

public class DisplayItemHandleBinding extends DisplayItemBinding3 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // The handle view is the only one listed, and it takes slot 4 of the 5.
        sViewsWithIds.put(R.id.ibHandle, 4);
    }

    public DisplayItemHandleBinding(@NonNull d3.l.e bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.n(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DisplayItemHandleBinding(d3.l.e bindingComponent, View root,
             Object[] bindings) {
        // Argument order follows DisplayItemBinding3's constructor, so the handle ImageView fills
        // the icon field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.code.app.view.custom.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.d(app.image.BindingAdapters.class);
        this.container.setTag(null);
        this.cover.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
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
        boolean titleNotNull = false;
        String modelSubtitle = null;
        Object modelH = null;
        String modelTitle = null;
        boolean coverNotNull = false;
        FileCoverSource coverSource = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    modelSubtitle = model.g();
                    modelTitle = model.f();
                    modelH = model.h();
                }
                // The title hides when model.f() is null and the cover hides when model.h() is
                // null. The subtitle has no visibility check.
                titleNotNull = modelTitle != null;
                coverSource = FileCoverSource.of(modelH);
                coverNotNull = modelH != null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null h() hides the cover, yet loadImage is still called with that null. Both
            // drawable arguments are the same default thumbnail.
            q.getDataBindingUtils().setVisible(this.cover, coverNotNull);
            q.getDataBindingUtils().loadImage(this.cover, modelH, null, null, null, null, coverSource, null,
                    d3.b.l.a.b.b(this.cover.getContext(), R.drawable.ic_default_thumb),
                    d3.b.l.a.b.b(this.cover.getContext(), R.drawable.ic_default_thumb), null);
            d3.b.k.g0.Y0(this.title, modelTitle);
            q.getDataBindingUtils().setVisible(this.title, titleNotNull);
            d3.b.k.g0.Y0(this.subtitle, modelSubtitle);
        }
    }
}
