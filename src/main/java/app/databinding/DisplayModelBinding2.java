/*
 * Binds a DisplayModel to a list row that shows a rounded thumbnail and a name. Setting the model
 * sets dirty bit 1 and invalidateAll sets bit 2, both under the binding's lock. executeBindings
 * clears the flags, reads the display name and thumbnail from the model, and builds a cover source
 * and a genre mask transformation from them. It then loads the thumbnail through the binding
 * component's getDataBindingUtils and writes the name.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;
import app.image.transform.GenreMaskTransformation;
import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class DisplayModelBinding2 extends ItemDisplayBinding {

    /**
     * Registers views that have no binding expression, the content layout and the options button,
     * so mapBindings fills slots 3 and 4 for the parent.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;
    public final LinearLayout container;

    static {
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions, 4);
    }

    public DisplayModelBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private DisplayModelBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[3], (ImageButton) bindings[4], (RoundedImageView) bindings[1], (TextView) bindings[2]);
        // Starts with every bit set until invalidateAll narrows it to 2, so the first pass always
        // binds.
        this.dirtyFlags = -1L;
        // Fails early without a component providing BindingAdapters, because executeBindings uses
        // mBindingComponent to load the image.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.thumbnailView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView3.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j = 0;
        String subtitle = null;
        Object url = null;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DisplayModel displayModel = this.displayModel;
        GenreMaskTransformation maskTransformation = null;
        FileCoverSource coverSource = null;

        if ((j & 3) != 0) {
            // A null model leaves subtitle and url null, and the row text is cleared.
            if (displayModel != null) {
                subtitle = displayModel.getDisplayName();
                url = displayModel.getThumbnail();
            }
            // Both helpers are called even when the model or url is null; they receive those nulls
            // as they are.
            maskTransformation = GenreMaskTransformation.fromDisplayModel(getRoot().getContext(), displayModel);
            coverSource = FileCoverSource.of(url);
        }
        if ((j & 3) != 0) {
            // Passes the thumbnail, cover source and mask, with ic_default_thumb supplied for both
            // drawable arguments.
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbnailView, url, null, null, null, null, coverSource, maskTransformation,
                    AppCompatResources.getDrawable(this.thumbnailView.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb),
                    AppCompatResources.getDrawable(this.thumbnailView.getContext(), com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb), null);
            // The display name is written to titleView3.
            TextViewBindingAdapter.setText(this.titleView3, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int id, Object obj) {
        if (6 != id) {
            return false;
        }
        setDisplayModel((DisplayModel) obj);
        return true;
    }

    public void setDisplayModel(DisplayModel displayModel) {
        this.displayModel = displayModel;
        synchronized (this) {
            // ORs bit 1 so that a pending invalidate bit survives.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

}
