/*
 * Fills a search result row from a SearchResult. setVariable stores the result and marks it dirty,
 * requestRebind schedules executeBindings, and executeBindings copies the fields out and writes
 * them to the views. mDirtyFlags is the state these methods share, read and cleared under the
 * object's lock. The constructor maps the tagged views, clears their tags and calls invalidateAll,
 * so the row binds once even before any result is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.BindingAdapters;

import com.code.domain.app.model.SearchResult;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

/**
 * Binds a SearchResult of the online media-info search (list_item_search): cover thumb, title,
 * artist and album.
 */
public class SearchItemBindingImpl extends SearchResultBinding {

    @NonNull
    public final ConstraintLayout mboundView0;
    // Bit 0: result changed, bit 1: full rebind requested.
    public long mDirtyFlags = -1L;

    public SearchItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // All five views come from layout tags in slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private SearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4]);
        // Throws unless a DataBindingComponent was given, since executeBindings reads
        // getDataBindingUtils from it.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from the row view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable 6 is accepted; any other id returns false and leaves the state alone.
        if (6 == variableId) {
            this.mResult = (SearchResult) variable;
            synchronized(this) {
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
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a setVariable that lands while
        // binding runs sets bit 0 again and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SearchResult result = this.mResult;
        String title = null;
        String artist = null;
        String album = null;
        Object thumb = null;

        // The mask 3 covers both bits: after setVariable the flags are 1 and 1 & 3 = 1, after
        // invalidateAll they are 2 and 2 & 3 = 2, so either case rebinds.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null result all four values stay null, so the texts are cleared and the thumb
            // gets only the ic_default_thumb drawables.
            if (result != null) {
                title = result.getTitle();
                artist = result.getArtist();
                album = result.getAlbum();
                thumb = result.getThumb();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbView, thumb, null, null, null, null, null,
                    null, AppCompatResources.getDrawable(this.thumbView.getContext(), R.drawable.ic_default_thumb),
                    AppCompatResources.getDrawable(this.thumbView.getContext(), R.drawable.ic_default_thumb), null);
            // Artist goes to subtitleText and album to durationText.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, artist);
            TextViewBindingAdapter.setText(this.durationText, album);
        }
    }
}
