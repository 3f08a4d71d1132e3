/*
 * Binds one CloudFile to a file-browser row and picks the row's look from whether the entry is a
 * directory. executeBindings snapshots and clears the dirty bits under the lock and reads the
 * name, path, directory flag and size. It then sets the title, shows the path as the subtitle and
 * picks a folder or default thumbnail. It also sets whether the options button and the subtitle
 * are visible, through the component's BindingAdapters.setVisible. Bits 0 and 1 of mDirtyFlags
 * mean the file changed or everything must be redrawn. Bits 2 to 5 are set only in the local copy
 * during a pass, to record which branch was taken.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;

import app.image.BindingAdapters;
import com.code.domain.app.model.CloudFile;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class FileItemBinding extends FileItemBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The content view has an id instead of a binding tag, so mapBindings finds it through
        // this table and stores it at index 5 of a six-slot array.
        sViewsWithIds.put(R.id.content, 5);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (com.code.app.view.custom.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Fails early if the component cannot supply BindingAdapters, which executeBindings calls
        // for both setVisible steps.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.optionsButton.setTag(null);
        this.thumbView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass draws the row even before any file is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the flags
        // unchanged.
        if (6 == variableId) {
            this.mCloudFile = (CloudFile) variable;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloudFile cloudFile = mCloudFile;
        java.lang.String cloudFilePath = null;
        boolean subtitleVisible = false;
        long cloudFileChanged = dirtyFlags & 0x3L;
        java.lang.String cloudFileName;
        boolean notDirectory;
        Drawable thumbDrawable;

        if (cloudFileChanged != 0) {
            boolean cloudFileIsDirectory;
            // A null file gives a null name and path and counts as not a directory. The row then
            // shows the default thumbnail and the options button, and the subtitle is hidden.
            if (cloudFile != null) {
                cloudFileName = cloudFile.name;
                cloudFilePath = cloudFile.path;
                cloudFileIsDirectory = cloudFile.isDirectory;
            } else {
                cloudFileName = null;
                cloudFileIsDirectory = false;
            }
            if (cloudFileChanged != 0) {
                // Records the branch in the local flags: 0x20 for a directory and 0x10 otherwise.
                dirtyFlags |= (cloudFileIsDirectory) ? 0x20L : 0x10L;
            }
            notDirectory = !cloudFileIsDirectory;
            // The drawable is loaded from resources again on every pass with bit 0 or bit 1 set,
            // even when the directory flag has not changed.
            thumbDrawable = AppCompatResources.getDrawable(this.thumbView.getContext(), (cloudFileIsDirectory) ? com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_folder_music : com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb);
            if ((dirtyFlags & 0x3L) != 0) {
                // Bit 0x8 marks a file and 0x4 marks a directory. Only 0x8 lets the size check
                // below run.
                dirtyFlags |= (notDirectory) ? 0x8L : 0x4L;
            }
        } else {
            cloudFileName = null;
            thumbDrawable = null;
            notDirectory = false;
        }
        // the size is only looked at for files (bit 0x8 set above)
        boolean hasSize = (dirtyFlags & 0x8L) != 0 && (cloudFile != null ? cloudFile.size : 0L) > 0L;
        long bindFlags = dirtyFlags & 0x3L;
        // Worked case: a file of size 2048 sets 0x10 and 0x8, so hasSize and subtitleVisible are
        // true and the options button shows. A directory sets 0x20 and 0x4, which leaves
        // subtitleVisible false and hides the options button. A file of size 0 shows the options
        // button but hides its subtitle.
        if (bindFlags != 0 && notDirectory) {
            subtitleVisible = hasSize;
        }

        if (bindFlags != 0) {
            mBindingComponent.getDataBindingUtils().setVisible(this.optionsButton, notDirectory);
            this.thumbView.setImageDrawable(thumbDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cloudFilePath);
            mBindingComponent.getDataBindingUtils().setVisible(this.subtitleText, subtitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cloudFileName);
        }
    }
    // bit 0: cloudFile changed, bit 1: rebind everything; bits 2-5 record branch results while binding
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
