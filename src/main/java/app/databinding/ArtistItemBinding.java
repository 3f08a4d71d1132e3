/*
 * Binds one MediaArtist to an artist row: the artist's name goes into titleText and its picture
 * into artworkView through the component's BindingAdapters.loadImage. setVariable stores the
 * artist and sets bit 0, and invalidateAll sets bit 1. executeBindings then reads and clears the
 * bits under the object lock and writes both views if either bit is set. The artist is not
 * observed, so changes inside an artist that is already bound appear only after it is set again or
 * invalidateAll runs.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.image.BindingAdapters;
import app.factory.core.FileCoverSource;
import com.code.domain.app.model.MediaArtist;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class ArtistItemBinding extends ArtistItemBindingBase  {

    @NonNull
    public final ConstraintLayout mboundView0;

    public ArtistItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three tagged views into the array: index 0 is the root
        // ConstraintLayout, 1 is the artwork view and 2 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ArtistItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.code.app.view.custom.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Fails early if the component cannot supply BindingAdapters, which loadImage below
        // depends on.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.artworkView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        // Registers this object on the root view, so data binding lookups from that view return
        // it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass fills the views even if no artist is ever
        // set.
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
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 belongs to this layout. Any other id returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            this.mArtist = (MediaArtist) variable;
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
        // Copying and zeroing the flags in one locked step means a change that arrives during the
        // pass sets fresh bits and starts another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaArtist artist = mArtist;
        java.lang.Object artistPicture = null;
        java.lang.String artistName = null;
        FileCoverSource CastToDerivedObject = null;


        if ((dirtyFlags & 0x3L) != 0) {


                // With a null artist, both values stay null, so the title is cleared and loadImage
                // receives a null picture.
                if (artist != null) {
                    artistName = artist.name;
                    artistPicture = artist.getPicture();
                }


                CastToDerivedObject = FileCoverSource.of(artistPicture);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters utils = mBindingComponent.getDataBindingUtils();
            utils.loadImage(this.artworkView, artistPicture, null, Boolean.TRUE, this.artworkView.getResources().getDimension(R.dimen.artist_rounded_corner), null, CastToDerivedObject, null, AppCompatResources.getDrawable(this.artworkView.getContext(), R.drawable.ic_default_thumb_circle), AppCompatResources.getDrawable(this.artworkView.getContext(), R.drawable.ic_default_thumb_circle), null);
            TextViewBindingAdapter.setText(this.titleText, artistName);
        }
    }
    // bit 0: artist changed, bit 1: rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
