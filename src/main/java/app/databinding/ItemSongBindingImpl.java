/*
 * Fills a song row from a DisplayModel: selected state on ibPlayPause, an icon and its visibility,
 * a mini cover image, and three text views, one of which is shown only when non-null. The
 * constructor maps eleven view slots, requires a binding component, clears the view tags and
 * requests a first rebind. A new model arrives through setVariable id 6 or setDisplayModel, and
 * both mark dirty bit 0 and ask for a rebind. executeBindings takes and clears the flags under the
 * lock, reads the model's getters once and applies them. mDirtyFlags is only changed under
 * synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.factory.core.FileCoverSource;
import app.image.BindingAdapters;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.custom.TextViewMarquee;
import com.code.app.view.custom.ThumbContainerView;
import com.code.domain.app.model.DisplayModel;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

public class ItemSongBindingImpl extends QueueItemContentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: model changed, bit 1: full rebind requested.
    public long mDirtyFlags;

    static {
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // The id-mapped views fill slots 7 to 10. mapBindings fills slots 0 to 6.
        viewsWithIds.put(R.id.thumbContainer, 7);
        viewsWithIds.put(R.id.lottieMusicFly, 8);
        viewsWithIds.put(R.id.lottieMusicWave, 9);
        viewsWithIds.put(R.id.ibOptions, 10);
    }

    public ItemSongBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, and it must cover indexes 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemSongBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root layout and slot 6 is the play/pause button. Slots 7 to 10 are the
        // id-mapped views, and slots 1 to 5 are the images and texts.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageButton) bindings[6],
                (ImageButton) bindings[10], (ImageView) bindings[2], (ImageView) bindings[1],
                (LottieAnimationView) bindings[8], (LottieAnimationView) bindings[9],
                (ThumbContainerView) bindings[7], (TextView) bindings[4], (TextView) bindings[5],
                (TextViewMarquee) bindings[3]);
        // invalidateAll at the end of this constructor replaces this value with 2.
        this.mDirtyFlags = -1;
        // Throws early when there is no component. executeBindings depends on
        // mBindingComponent.getDataBindingUtils().
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.rootLayout.setTag(null);
        this.ibPlayPause.setTag(null);
        this.ivAlbumCover.setTag(null);
        this.ivMiniCover.setTag(null);
        this.tvArtist.setTag(null);
        this.tvAudioTitleEllipsize.setTag(null);
        this.tvSongTitle.setTag(null);
        // Lets the data binding library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flag;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps a concurrent setDisplayModel's
            // bit for the next pass.
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // A single read of displayModel gives every view in this pass the same snapshot.
        DisplayModel model = this.displayModel;

        boolean isArtistNotEmpty = false;
        boolean selected = false;
        boolean iconVisible = false;
        int iconRes = 0;
        String primaryText = null;
        String secondaryText = null;
        String extraText = null;
        Object thumbnail = null;
        FileCoverSource coverSource = null;

        // Mask 3 covers bit 0 (model set) and bit 1 (invalidateAll). Just after construction the
        // flags are 2, so a pass runs even before any model is set.
        if ((flag & 3L) != 0L) {
            // With a null model, selected and iconVisible stay false, iconRes stays 0, and every
            // text and the thumbnail stay null.
            if (model != null) {
                primaryText = model.getPrimaryText();
                thumbnail = model.getThumbnail();
                iconVisible = model.isIconVisible();
                secondaryText = model.getSecondaryText();
                iconRes = model.getIconRes();
                extraText = model.getExtraText();
                selected = model.isSelected();
            }
            // The thumbnail is passed even when it is null.
            coverSource = FileCoverSource.of(thumbnail);
            // Any non-null extraText, even an empty string, turns the ellipsized title view
            // visible.
            if (extraText != null) {
                isArtistNotEmpty = true;
            }
        }

        if ((flag & 3L) != 0L) {
            View selectableView = this.ibPlayPause;
            // Only touch the selected state when it actually changes.
            if (selectableView.isSelected() != selected) {
                selectableView.setSelected(selected);
            }
            // Sets the icon resource and then its visibility on the same ivAlbumCover view.
            // iconRes is 0 whenever the model is null.
            mBindingComponent.getDataBindingUtils().setImageRes(this.ivAlbumCover, iconRes);
            mBindingComponent.getDataBindingUtils().setVisible(this.ivAlbumCover, iconVisible);
            // The mini cover gets the thumbnail and its cover source, with ic_default_thumb in
            // both drawable arguments.
            mBindingComponent.getDataBindingUtils().loadImage(this.ivMiniCover, thumbnail,
                    null, null, null, null, coverSource, null,
                    AppCompatResources.getDrawable(this.ivMiniCover.getContext(), R.drawable.ic_default_thumb),
                    AppCompatResources.getDrawable(this.ivMiniCover.getContext(), R.drawable.ic_default_thumb), null);
            // tvArtist gets the secondary text and tvSongTitle the primary text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtist, secondaryText);
            // tvAudioTitleEllipsize gets extraText, and its visibility follows the non-null test
            // above, not the text length.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAudioTitleEllipsize, extraText);
            mBindingComponent.getDataBindingUtils().setVisible(this.tvAudioTitleEllipsize, isArtistNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSongTitle, primaryText);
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
            // Overwrites a pending bit 0. Bit 1 still satisfies the mask-3 check.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = false;

        if (6 == variableId) {
            // Going through setDisplayModel gives direct calls and variable id 6 the same dirty bit and
            // notification.
            this.setDisplayModel((DisplayModel) variable);
            handled = true;
        }

        return handled;
    }

    @Override
    public void setDisplayModel(@Nullable DisplayModel model) {
        // The field is stored before the locked flag update, so the pass that the rebind triggers
        // reads the new model.
        this.displayModel = model;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies observers of property 6, the same id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
