/*
 * Binds one MediaData to an edit form: four text inputs receive the album, the singer, the genre
 * text and the title, and an image view receives the artwork. setVariable stores the item, marks
 * it dirty and requests a rebind. executeBindings takes and clears the dirty flags under the lock
 * and writes every value in one pass. Every read or write of mDirtyFlags holds the object lock,
 * which keeps setVariable, invalidateAll, hasPendingBindings and executeBindings consistent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.factory.core.FileCoverSource;

public class MediaEditBinding extends TextInputFormBinding {
    /**
     * Sends eleven view ids to slots 6 through 16. The library fills slots 0 to 5 from the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1: bound variable changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;
    /**
     * Slot 0, the outer FrameLayout. The constructor parameter with the same name is the root View
     * passed in, not this field.
     */
    @NonNull
    public final FrameLayout root;

    static {
        sViewsWithIds.put(R.id.ivBackground, 6);
        sViewsWithIds.put(R.id.ibChange, 7);
        sViewsWithIds.put(R.id.tvChange, 8);
        sViewsWithIds.put(R.id.inputs, 9);
        sViewsWithIds.put(R.id.etTitleLayout, 10);
        sViewsWithIds.put(R.id.etArtistLayout, 11);
        sViewsWithIds.put(R.id.etAlbumLayout, 12);
        sViewsWithIds.put(R.id.etGenreLayout, 13);
        sViewsWithIds.put(R.id.btnDownload, 14);
        sViewsWithIds.put(R.id.btnDone, 15);
        sViewsWithIds.put(R.id.searchContentOver, 16);
    }

    public MediaEditBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots, one more than the highest slot (16) in the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private MediaEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
             Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (Button) bindings[14]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[12]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[11]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[13]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[10]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[16]
            , (TextView) bindings[8]
            );
        // mBindingComponent is used in executeBindings, so a null component is rejected here.
        this.ensureBindingComponentIsNotNull(app.image.BindingAdapters.class);
        this.inputName.setTag(null);
        this.inputValue.setTag(null);
        this.inputExtra.setTag(null);
        this.inputNote.setTag(null);
        this.ivClear.setTag(null);
        // Assigned after super() because it is a field of this class, not of the base form
        // binding.
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // Uses the constructor parameter root, which shadows the field, so the binding is
        // registered on the view it was created for.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MediaData data = this.data;
        String dataGenre = null;
        String dataAlbum = null;
        String dataTitle = null;
        String dataSinger = null;
        Object dataH = null;
        FileCoverSource coverSource = null;

        // Both 0x1 and 0x2 lead to the same full pass over all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataH = data.getArtworkModel();
                // The album is read as a field, while the other values come from getters.
                dataAlbum = data.album;
                dataSinger = data.getSinger();
                dataTitle = data.getTitle();
                dataGenre = data.getGenreText();
            }
            coverSource = FileCoverSource.of(dataH);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item writes null into each input, which clears its text. The album goes to
            // inputName and the title to inputNote.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputName, dataAlbum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputValue, dataSinger);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputExtra, dataGenre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputNote, dataTitle);
            // The artwork is drawn into ivClear, and both drawables passed are the default
            // thumbnail.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivClear, dataH, null, null, null, null, coverSource, null,
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivClear.getContext(), R.drawable.ic_default_thumb),
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivClear.getContext(), R.drawable.ic_default_thumb), null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any dirty bit is set. The flags start at -1 and the constructor's
        // invalidateAll replaces that with 0x2.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted. Other ids return false without touching any state.
        if (6 == variableId) {
            this.data = (MediaData) variable;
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
        // No observable fields are registered (count 0 in the constructor), so field changes never
        // trigger a rebind.
        return false;
    }
}
