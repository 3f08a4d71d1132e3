/*
 * Fills a media row from a DisplayModel, covering a thumbnail image and three text views, one of
 * which is shown only when it has text. The constructor maps seven view slots, checks that a
 * binding component exists, clears the view tags and requests a first rebind. setVariable with id
 * 6 stores the model and sets dirty bit 0. executeBindings takes the flags under the lock, reads
 * the model's getters once and pushes the values to the views through the component's utilities
 * and TextViewBindingAdapter. mDirtyFlags is shared between these methods and is only changed
 * under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;

import com.code.app.view.custom.RoundedImageView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class ItemDisplayBindingImpl extends MediaItemBinding2 {

    public static final SparseIntArray sViewsWithIds;
    // Bit 0: model changed, bit 1: full rebind requested.
    public long mDirtyFlags;
    @Nullable
    public final LinearLayout container;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Views with ids go into slots 5 and 6. mapBindings fills slots 0 to 4, and all seven are
        // read by the private constructor.
        viewsWithIds.put(R.id.content, 5);
        viewsWithIds.put(com.flowiemusic.tiles.mp3.player.magictiles.R.id.ibOptions, 6);
    }

    public ItemDisplayBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // 7 is the slot count, and it must cover indexes 0 to 6.
        this(component, root, mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private ItemDisplayBindingImpl(DataBindingComponent component, View root, Object[] args) {
        // Slots 5 and 6 are the id-mapped views. Slot 1 is the thumbnail, slots 2 to 4 are text
        // views, and slot 0 is kept in this class.
        super(component, root, 0, (ConstraintLayout) args[5], (ImageButton) args[6],
            (RoundedImageView) args[1], (TextView) args[3], (TextView) args[4],
            (TextView) args[2]);
        // Replaced by 2 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1;
        // Fails fast when the component is null. Every executeBindings pass calls
        // mBindingComponent.getDataBindingUtils(), so a null component would break there
        // otherwise.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.thumbnailView.setTag(null);
        // Slot 0 is kept here only so its tag can be cleared. executeBindings never writes to it.
        this.container = (LinearLayout) args[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        // Registers this binding on the root view so the library can find it from there.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flag;
        synchronized(this) {
            // Reading and resetting the flags together under the lock keeps a concurrent
            // setVariable's bit for the next pass instead of losing it.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The model is read into a local once, so every view in this pass uses the same snapshot.
        DisplayModel model = this.model;

        boolean isSubtitleNotEmpty = false;
        String primaryText = null;
        String secondaryText = null;
        String extraText = null;
        Object thumbnail = null;
        FileCoverSource coverSource = null;

        // Mask 3 matches bit 0 (new model) or bit 1 (invalidateAll). After construction the flags
        // are 2, so the views are written even with no model set.
        if ((flag & 3L) != 0L) {
            // With a null model, all three texts and the thumbnail stay null.
            if (model != null) {
                primaryText = model.getPrimaryText();
                secondaryText = model.getSecondaryText();
                thumbnail = model.getThumbnail();
                extraText = model.getExtraText();
            }

            // Gets thumbnail even when it is null, which happens whenever the model is null.
            coverSource = FileCoverSource.of(thumbnail);
            // Any non-null extraText, including an empty string, makes the subtitle visible.
            if (extraText != null) {
                isSubtitleNotEmpty = true;
            }
        }

        if ((flag & 3L) != 0L) {
            // The same default thumbnail drawable goes into both drawable arguments.
            mBindingComponent.getDataBindingUtils().loadImage(this.thumbnailView, thumbnail,
                    null, null, null, null, coverSource, null,
                    AppCompatResources.getDrawable(this.thumbnailView.getContext(),
                            com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb),
                    AppCompatResources.getDrawable(this.thumbnailView.getContext(),
                            com.flowiemusic.tiles.mp3.player.magictiles.R.drawable.ic_default_thumb), null);
            // titleText shows the secondary text and durationText shows the primary text. This
            // mapping is deliberate, and swapping it changes what the row displays.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, secondaryText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, extraText);
            // Visibility follows the non-null check on extraText, not the text length.
            mBindingComponent.getDataBindingUtils().setVisible(this.subtitleText, isSubtitleNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, primaryText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bit 0. Bit 1 alone still passes the mask-3 check in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = false;

        // 6 is the only id this binding handles. Any other id returns false with no state change.
        if (6 == variableId) {
            this.model = (DisplayModel) variable;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
