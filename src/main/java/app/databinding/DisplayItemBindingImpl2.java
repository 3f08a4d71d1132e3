/*
 * Binds a DisplayModel into a list row. setVariable records the model under dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings consumes the bits, reads title, subtitle, detail,
 * thumbnail and the first child, builds a CoverMaskTransformation from that child, and loads the
 * artwork with it before setting the three texts. No expression here touches the song image or
 * options button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import app.image.transform.CoverMaskTransformation;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class DisplayItemBindingImpl2
extends DisplayItemBinding6 {
    /**
     * Maps the song image and options button ids to slots 5 and 6 of the bindings array.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Views without binding expressions, mapped to their binding index
        viewsWithIds.put(R.id.ivSong, 5);
        viewsWithIds.put(R.id.ibOptions, 6);
    }

    public DisplayItemBindingImpl2(DataBindingComponent dataBindingComponent, View view) {
        // There are 7 slots in all: 0 is the thumbnail container, 1 the artwork, 2 the album text,
        // 3 the title and 4 the artist text.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewsWithIds));
    }

    private DisplayItemBindingImpl2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The base constructor order is options, thumbnail container, song image, artwork, title,
        // artist, album, so slot 3 becomes titleText and slot 2 becomes albumText.
        super(dataBindingComponent, view, 0, (ImageButton)bindings[6], (ThumbContainerView)bindings[0], (ImageView)bindings[5], (ImageView)bindings[1], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[2]);
        // Replaced by 2 when invalidateAll runs at the end of construction.
        this.dirtyFlags = -1;
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.thumbContainer.setTag(null);
        this.artwork.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.albumText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 2 still passes the mask of 3 in executeBindings, so the first pass binds
            // even before a model is set.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int n2, Object object, int n3) {
        return false;
    }

    @Override
    public boolean setVariable(int n2, Object object) {
        if (6 == n2) {
            this.model = (DisplayModel)object;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            this.notifyPropertyChanged(6);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long l2;
        synchronized (this) {
            // Snapshot and clear under the lock, so a model set during binding triggers another
            // pass instead of being lost.
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DisplayModel model = this.model;
        String title = null;
        Object firstChild = null;
        long l3 = l2 & 3;
        String subtitle;
        String detail;
        Object thumbnail;
        CoverMaskTransformation transformation;
        if (l3 != 0) {
            if (model != null) {
                // This is null when the model has no children. For example, an empty list gives a
                // null firstChild, and forMedia below still receives it.
                firstChild = kotlin.collections.CollectionsKt.firstOrNull(model.getChildren());
                subtitle = model.getSubtitle();
                title = model.getTitle();
                thumbnail = model.getThumbnail();
                detail = model.getDetail();
            } else {
                detail = null;
                subtitle = null;
                title = null;
                thumbnail = null;
            }
            // Built from the root context on every pass through the mask of 3, even when the model
            // is null.
            transformation = CoverMaskTransformation.forMedia(this.getRoot().getContext(), firstChild);
        } else {
            detail = null;
            subtitle = null;
            thumbnail = null;
            transformation = null;
        }
        if (l3 != 0) {
            BindingAdapters dataBindingUtils = this.mBindingComponent.getDataBindingUtils();
            ImageView artworkView = this.artwork;
            dataBindingUtils.loadImage(artworkView, thumbnail, null, null, null, null, null, transformation, AppCompatResources.getDrawable(artworkView.getContext(), R.drawable.ic_default_thumb), AppCompatResources.getDrawable(this.artwork.getContext(), R.drawable.default_artwork), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            // artistText shows the model's detail, and albumText shows its subtitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, detail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumText, subtitle);
        }
    }
}
