/*
 * Renders a download row from an observable DownloadItemViewModel and keeps it in step as the
 * model's properties change. setVariable registers the model in observable slot 0 and sets flag 0.
 * Each later property callback reaches onChangeTrackModel, which turns the field id into one dirty
 * bit. executeBindings snapshots and clears the bits, calls only the getters whose masks match,
 * and works out two visibility booleans from completed and fileMissing. It then updates only the
 * matching views. Every update mask includes flag 0 (model replaced) and flag 9 (invalidateAll),
 * so either one redraws the whole row.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.factory.download.DownloadItemViewModel;
import app.image.BindingAdapters;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TrackItemBindingImpl extends TrackItemBinding  {

    /**
     * Slots 7 to 9 are found by id and become the root layout, the thumbnail image and the options
     * button; slots 0 to 6 come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ivThumb, 8);
        sViewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions, 9);
    }
    // views
    public final LinearLayout mboundView0;
    /**
     * The status text view, whose text, color and visibility all come from the model.
     */
    public final TextView mboundView6;

    public TrackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots in total: the highest index, 9, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private TrackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used at index 0 for the track model.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.code.app.view.custom.RoundedImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.thumbView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.durationView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, which every update mask in executeBindings contains, so
                // invalidateAll refreshes every view.
                mDirtyFlags = 0x200L;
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
        if (6 == variableId) {
            DownloadItemViewModel TrackModel = (DownloadItemViewModel) variable;
            // Moves the change listener from the previous model to the new one. Without it,
            // property changes would never reach onFieldChange.
            updateRegistration(0, TrackModel);
            this.mTrackModel = TrackModel;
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
        // Local field 0 is the only registered slot, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTrackModel((DownloadItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrackModel(DownloadItemViewModel TrackModel, int fieldId) {
        // Field id 0 signals a change to the whole model, so it sets flag 0, which every update
        // mask includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            // title
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // lastProgress
            synchronized(this) {
                    // For example, a lastProgress change (field 8) sets 0x4. executeBindings then
                    // matches only mask 0x205 and updates the progress bar alone, leaving the
                    // texts and visibilities untouched.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 4) {
            // completed
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 7) {
            // progressText
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // sizeText
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // statusTextRes
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // statusColorRes
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // fileMissing
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown field ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean trackModelCompleted = false;
        java.lang.String trackModelSizeText = null;
        java.lang.String trackModelProgressText = null;
        boolean trackModelCompletedMIsFileMissing = false;
        boolean trackModelCompletedMIsFileMissing1 = false;
        int trackModelIconRes = 0;
        java.lang.String trackModelTitle = null;
        long trackModelLastProgress = 0L;
        int trackModelStatusTextRes = 0;
        int trackModelStatusColorRes = 0;
        DownloadItemViewModel trackModel = mTrackModel;

        // 0x3ff covers flags 0 to 9; the derived flags 10 and 11 are set below on the local copy,
        // never by callers.
        if ((dirtyFlags & 0x3ffL) != 0) {
            if ((dirtyFlags & 0x205L) != 0 && trackModel != null) {
                trackModelLastProgress = trackModel.getLastProgress();
            }
            if ((dirtyFlags & 0x201L) != 0 && trackModel != null) {
                trackModelIconRes = trackModel.getIconRes();
            }
            if ((dirtyFlags & 0x203L) != 0 && trackModel != null) {
                trackModelTitle = trackModel.getTitle();
            }

            // 0x309 joins flag 0, completed (flag 3), fileMissing (flag 8) and flag 9, because the
            // status visibility depends on both properties. A fileMissing change alone therefore
            // re-reads completed as well.
            if ((dirtyFlags & 0x309L) != 0) {
                    if (trackModel != null) {
                        trackModelCompleted = trackModel.getCompleted();
                    }
                    // read !TrackModel.completed
                    trackModelCompletedMIsFileMissing1 = !trackModelCompleted;
                if((dirtyFlags & 0x309L) != 0) {
                    if(trackModelCompletedMIsFileMissing1) {
                            // Flag 11 marks an unfinished item and flag 10 a completed one. These
                            // bits exist only in the local dirtyFlags and are never written back
                            // to mDirtyFlags.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x281L) != 0 && trackModel != null) {
                trackModelStatusColorRes = trackModel.getStatusColorRes();
            }
            if ((dirtyFlags & 0x221L) != 0 && trackModel != null) {
                trackModelSizeText = trackModel.getSizeText();
            }
            if ((dirtyFlags & 0x211L) != 0 && trackModel != null) {
                trackModelProgressText = trackModel.getProgressText();
            }
            if ((dirtyFlags & 0x241L) != 0 && trackModel != null) {
                trackModelStatusTextRes = trackModel.getStatusTextRes();
            }
        }

        // fileMissing is only read when the item is completed
        if ((dirtyFlags & 0x400L) != 0 && trackModel != null) {
            trackModelCompletedMIsFileMissing = trackModel.getFileMissing();
        }
        // Example: completed false gives true here, so the status text, the progress bar and the
        // subtitle are all shown. Completed true with fileMissing false gives false, hiding all
        // three. Completed true with fileMissing true shows only the status text.
        if ((dirtyFlags & 0x309L) != 0) {
            if (trackModelCompletedMIsFileMissing1) {
                trackModelCompletedMIsFileMissing = true;
            }
        }
        else {
            // This value is only used under the same 0x309 mask, so the false set here never
            // reaches a view.
            trackModelCompletedMIsFileMissing = false;
        }

        if ((dirtyFlags & 0x201L) != 0) {
            mBindingComponent.getDataBindingUtils().setImageRes(this.thumbView, trackModelIconRes);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.mboundView6.setText(trackModelStatusTextRes);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // Resolves the color resource against the status view's own context.
            this.mboundView6.setTextColor(androidx.core.content.ContextCompat.getColor(this.mboundView6.getContext(), trackModelStatusColorRes));
        }
        if ((dirtyFlags & 0x309L) != 0) {
            mBindingComponent.getDataBindingUtils().setVisible(this.mboundView6, trackModelCompletedMIsFileMissing);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // The long progress is narrowed to int, so values outside the int range lose their
            // high bits.
            this.progressBar.setProgress((int) trackModelLastProgress);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            mBindingComponent.getDataBindingUtils().setVisible(this.progressBar, trackModelCompletedMIsFileMissing1);
            mBindingComponent.getDataBindingUtils().setVisible(this.subtitleView, trackModelCompletedMIsFileMissing1);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // titleView shows the size text, subtitleView the progress text, and durationView the
            // title.
            TextViewBindingAdapter.setText(this.titleView, trackModelSizeText);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, trackModelProgressText);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            TextViewBindingAdapter.setText(this.durationView, trackModelTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trackModel
        flag 1 (0x2L): trackModel.title
        flag 2 (0x4L): trackModel.lastProgress
        flag 3 (0x8L): trackModel.completed
        flag 4 (0x10L): trackModel.progressText
        flag 5 (0x20L): trackModel.sizeText
        flag 6 (0x40L): trackModel.statusTextRes
        flag 7 (0x80L): trackModel.statusColorRes
        flag 8 (0x100L): trackModel.fileMissing
        flag 9 (0x200L): null
        flag 10 (0x400L): !trackModel.completed is false
        flag 11 (0x800L): !trackModel.completed is true
    flag mapping end*/
}
