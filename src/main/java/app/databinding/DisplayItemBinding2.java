/*
 * Binds a DisplayModel to an item row. The model's title, subtitle, artwork and track count go to
 * three text views and an artwork image, and the root layout gets padding taken from the toolbar
 * height. setVariable stores the model and sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings reads and clears both bits under the lock and uses them to choose which views to
 * update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;
import app.promotion.DisplayUtils;
import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayItemBinding2 extends DisplayItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The view with this id is found by id and placed in slot 5, after the five slots 0 to 4
        // that are filled from tagged views.
        sViewsWithIds.put(R.id.divider, 5);
    }

    public DisplayItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all: indices 0 to 4 come from layout tags, and index 5 comes from the id
        // table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DisplayItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Throws at construction without a binding component, which every helper call in
        // executeBindings needs.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        // Only the tagged views have their marker tags cleared; the view found by id carries no
        // such tag.
        this.rootLayout.setTag(null);
        this.ivArtwork.setTag(null);
        this.tvInfo.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the all-ones start value with 2, so the first pass applies the padding and
        // fills every bound view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 stores a model. It is not compared with the old one, so setting the same model
        // again still forces a rebind.
        if (6 == variableId) {
            this.displayModel = (DisplayModel) variable;
            synchronized(this) {
                dirtyFlags |= 1;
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
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a model set during this pass raises bit
        // 0x1 again for a later pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = null;
        FileCoverSource coverSource = null;
        DisplayModel displayModel = this.displayModel;
        java.lang.String tracksText = null;
        boolean hasSubtitle = false;
        Object artwork = null;
        boolean hasTrackCount = false;
        java.lang.String subtitle = null;

        // With a null model, title, subtitle and artwork stay null, so both visibility flags end
        // up false and FileCoverSource.of receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String trackCount = null;
                if (displayModel != null) {
                    title = displayModel.getTitle();
                    artwork = displayModel.getArtwork();
                    subtitle = displayModel.getSubtitle();
                    // String.valueOf never yields null here, so trackCount is null only when the
                    // model itself is null.
                    trackCount = String.valueOf(displayModel.getTrackCount());
                }
                coverSource = FileCoverSource.of(artwork);
                // An empty subtitle still counts as present; only null makes hasSubtitle false.
                hasSubtitle = subtitle != null;
                // The text is built even for a null trackCount, but hasTrackCount hides the info
                // view then. For example, "12" shows the view, while null hides it.
                tracksText = trackCount + " tracks";
                if (trackCount != null) {
                    hasTrackCount = true;
                }
        }
        // Only bit 0x2 reapplies the padding, because it depends on the context and not on the
        // model. After the constructor the flags are 2, so padding and views are both set; a later
        // setVariable leaves flags at 1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            mBindingComponent.getDataBindingUtils().setPadding(this.rootLayout, DisplayUtils.getToolbarHeight(getRoot().getContext()), null, null, null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both drawables are resolved from the artwork view's context on every model pass and
            // handed to loadImage together with the artwork and its cover source.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivArtwork, artwork, null, null, null, null, coverSource, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivArtwork.getContext(), R.drawable.ic_default_thumb), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivArtwork.getContext(), R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInfo, tracksText);
            mBindingComponent.getDataBindingUtils().setVisible(this.tvInfo, hasTrackCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, subtitle);
            mBindingComponent.getDataBindingUtils().setVisible(this.tvSubtitle, hasSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    // 0x1: display model changed, 0x2: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
