/*
 * Shows a preview of a player skin inside a thumbnail container. Each rebind with media data
 * inflates a layout chosen by that media data, attaches it to the container and binds the same
 * media data into it at once. setVariable stores the media data and sets bit 0x1, and
 * invalidateAll sets bit 0x2; executeBindings takes and clears the bits under the lock before
 * acting.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import com.code.app.view.custom.ThumbContainerView;
import com.code.app.view.main.themepicker.PlayerSkinView;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class PlayerSkinItemBinding extends ThemeSkinBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // demoView and ivSelected are found by id in slots 2 and 3; slots 0 and 1 come from tagged
        // views.
        sViewsWithIds.put(R.id.demoView, 2);
        sViewsWithIds.put(R.id.ivSelected, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout root;

    public PlayerSkinItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PlayerSkinItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PlayerSkinView) bindings[2]
            , (ImageView) bindings[3]
            , (ThumbContainerView) bindings[1]
            );
        // Throws at construction without a binding component, matching the other bindings in this
        // package.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.thumbContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flags to 2, so the first pass builds a preview if media data is already set.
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
        // There is no equality check, so setting the same media data again re-inflates the preview
        // on the next pass.
        if (6 == variableId) {
            this.mediaData = (MediaData) variable;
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock lets a setVariable during inflation schedule a fresh pass.
            this.dirtyFlags = 0;
        }
        MediaData mediaData = this.mediaData;

        // mediaData.id is used directly as the layout resource id; with no media data there is
        // nothing to preview.
        if ((dirtyFlags & 0x3L) != 0 && mediaData != null) {
            // inflate the skin layout whose id the media data carries into the thumb container,
            // in place of the preview a recycled row still holds
            ViewGroup container = this.thumbContainer;
            // Clearing first keeps one preview in the container; otherwise each pass would add
            // another. With null media data this block is skipped and the old preview stays.
            container.removeAllViews();
            // attachToParent is false, so the container only supplies layout params; the view is
            // added explicitly on the next line.
            ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), mediaData.id, container, false);
            container.addView(binding.getRoot());
            // The child's setVariable result is ignored, so a skin layout without variable 6 is
            // shown unbound.
            binding.setVariable(6, mediaData);
            // Binds the child now, so the preview is filled within this pass rather than on a
            // later frame.
            binding.executePendingBindings();
        }
    }
    // 0x1: media data changed, 0x2: full rebind requested
    public  long dirtyFlags = 0xffffffffffffffffL;
}
