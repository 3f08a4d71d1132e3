/*
 * Fills a media row from a MediaData value. The constructor maps the root into a six-slot view
 * array, hands the slots to MediaItemBinding, tags the root with this binding and marks everything
 * dirty. setVariable stores the data and sets a dirty bit. executeBindings then takes and clears
 * the bits under the instance lock, reads the data once, and pushes the cloud icon, its
 * visibility, the thumbnail and both texts into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MediaItemBindingImpl extends MediaItemBinding  {

    /**
     * Lists views found by id rather than by binding tag, with their slot in the mapped array.
     * ibOptions lands in slot 5, which the constructor passes on as the action button.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ibOptions, 5);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MediaItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 4 come from tagged views in the layout, and slot 5 comes from the id table
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.code.app.view.custom.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Throws if no binding component was supplied, since executeBindings calls
        // getDataBindingUtils on it for the icon, its visibility and the thumbnail.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.iconView.setTag(null);
        this.thumbImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Lets DataBindingUtil look this binding up again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves mMediaData
        // unchanged.
        if (6 == variableId) {
            this.mMediaData = (MediaData) variable;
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
        // MediaData is not registered for change callbacks, so edits to it show only after another
        // setVariable or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setVariable arriving during
            // the pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileCoverSource fileCoverSourceOfMediaDataCoverSource = null;
        int isCloudFile = 0;
        MediaData mediaData = mMediaData;
        java.lang.Object mediaDataCoverSource = null;
        java.lang.String mediaDataDetails = null;
        java.lang.String mediaDataTitle = null;
        int mediaDataCloudDriveIcon = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With null data the locals keep their defaults: null texts, icon resource 0, and
            // isCloudFile 0, which hides the cloud icon.
            if (mediaData != null) {
            isCloudFile = mediaData.isCloudFile ? 1 : 0;
            mediaDataTitle = mediaData.getTitle();
            mediaDataDetails = mediaData.getDetails();
            mediaDataCoverSource = mediaData.getCoverSource();
            mediaDataCloudDriveIcon = mediaData.getCloudDriveIcon();
            }
            fileCoverSourceOfMediaDataCoverSource = FileCoverSource.of(mediaDataCoverSource);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            mBindingComponent.getDataBindingUtils().setImageRes(this.iconView, mediaDataCloudDriveIcon);
            mBindingComponent.getDataBindingUtils().setVisible(this.iconView, isCloudFile != 0);
            // The same default thumbnail drawable is resolved twice and passed in two argument
            // positions.
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbImage, mediaDataCoverSource, null, null, null, null, fileCoverSourceOfMediaDataCoverSource, null, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thumbImage.getContext(), R.drawable.ic_default_thumb), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thumbImage.getContext(), R.drawable.ic_default_thumb), null);
            TextViewBindingAdapter.setText(this.titleView, mediaDataTitle);
            TextViewBindingAdapter.setText(this.subtitleView, mediaDataDetails);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaData
        flag 1 (0x2L): null
    flag mapping end*/
}
