/*
 * Binds a MediaGenre's name onto a single TextView: setVariable stores the genre and sets dirty
 * bit 1, and executeBindings writes genre.name to nameView, or null when no genre is set. The
 * constructor maps one view, registers this binding on the root and calls invalidateAll, so a
 * first pass always runs.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.code.domain.app.model.MediaGenre;

public class GenreItemBindingImpl extends GenreBinding {

    public long mDirtyFlags = -1L;

    public GenreItemBindingImpl(DataBindingComponent component, View rootView) {

        this(component, rootView, mapBindings(component, rootView, 1, null, null));
    }

    private GenreItemBindingImpl(DataBindingComponent component, View rootView, Object[] objects) {
        super(component, rootView, 0
                , (android.widget.TextView) objects[0]
        );
        this.nameView.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit; both blocks in executeBindings test mask 3, so it rebinds
            // the name just as a genre change does.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the id of the bound genre variable
        if (6 == variableId) {
            this.genre = (MediaGenre) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared together under the lock, so a change arriving mid-pass is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String genreName = null;
        MediaGenre genre = this.genre;
        // Both mask-3 checks select the same cases: the first only reads the field, the second
        // writes the view.
        if ((dirtyFlags & 3L) != 0) {

            if (genre != null) {
                // read genre.name
                genreName = genre.name;
            }
        }
        if ((dirtyFlags & 3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, genreName);
        }
    }
}
