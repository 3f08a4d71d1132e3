/*
 * Binds a CloudDrive entry to a row with an icon, two texts and a sign-in or sign-out button.
 * Setting the drive or invalidating marks a dirty-flag field under the binding's lock.
 * executeBindings copies and clears that field, then reads the title, subtitle, signed-in state
 * and icon resource from the drive. The signed-in state chooses the button text and both tints.
 * The icon is loaded through the binding component's getDataBindingUtils, so the constructor first
 * checks that a component is present.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import com.code.domain.app.model.CloudDrive;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CloudDriveBinding extends ItemDeleteBinding {

    public long popupMenuXOffset;

    public CloudDriveBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Maps five views; no id table is passed, so only views tagged in the layout are
        // collected.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private CloudDriveBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (Button) bindings[4], (ConstraintLayout) bindings[0],
                (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.popupMenuXOffset = -1;
        // Fails at construction if no component providing BindingAdapters was supplied, because
        // executeBindings later calls mBindingComponent for the icon.
        ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.deleteButton.setTag(null);
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView2.setTag(null);
        this.sizeView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        String text = null, sizeText = null, deleteText = null;
        boolean signedIn = false;
        int iconRes = 0;
        synchronized (this) {
            j = this.popupMenuXOffset;
            this.popupMenuXOffset = 0;
        }
        CloudDrive cloudDrive = this.cloudDrive;
        int deleteButtonTint = 0, iconBackgroundTint = 0;
        if ((j & 3) != 0) {
            // A null drive leaves signedIn false and iconRes 0, so the row gets the signed-out
            // look with null texts.
            if (cloudDrive != null) {
                text = cloudDrive.getTitle();
                sizeText = cloudDrive.getSubtitle();
                signedIn = cloudDrive.signedIn;
                iconRes = cloudDrive.icon;
            }
            if ((j & 3) != 0) {
                j |= signedIn ? 8L :  4L;
                j |= signedIn ? 32L : 16L ;
                j |= signedIn ? 128L : 64L;
            }
            // Runs even for a null drive, which gives the sign-in label, white button text and a
            // white icon tint.
            deleteText = getDeleteText(this.deleteButton, signedIn);
            // Signed-in drives get yellow button text and a light blue icon tint; signed-out ones
            // get white for both.
            deleteButtonTint =  signedIn ? ViewDataBinding.getColorFromResource(this.deleteButton, R.color.colorYellow) :
                    ViewDataBinding.getColorFromResource(this.deleteButton, R.color.colorWhite);
            iconBackgroundTint = signedIn ? ViewDataBinding.getColorFromResource(this.iconView, R.color.colorLightBlue) :
                    ViewDataBinding.getColorFromResource(this.iconView, R.color.colorWhite);
        }
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.deleteButton, deleteText);
            this.deleteButton.setTextColor(deleteButtonTint);
            // Passes the drive's icon resource id, which is 0 when the drive is null.
            mBindingComponent.getDataBindingUtils().setImageRes(this.iconView, iconRes);
            this.iconView.setImageTintList(ColorStateList.valueOf(iconBackgroundTint));
            // The subtitle goes into titleView2 and the title goes into sizeView.
            TextViewBindingAdapter.setText(this.titleView2, sizeText);
            TextViewBindingAdapter.setText(this.sizeView, text);
        }
    }

    /**
     * Returns the sign-out label when flag is true and the sign-in label otherwise, both read from
     * the button's resources.
     */
    private String getDeleteText(Button button, boolean flag){
        return flag ? button.getResources().getString(R.string.action_sign_out) : button.getResources().getString(R.string.action_sign_in);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.popupMenuXOffset != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests a full rebind; this replaces the -1 set in the constructor.
            this.popupMenuXOffset = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int index, Object object) {
        if (6 != index)
            return false;
        setCloudDrive((CloudDrive) object);
        return true;
    }

    public void setCloudDrive(CloudDrive cloudDrive) {
        this.cloudDrive = cloudDrive;
        synchronized (this) {
            // Bit 1 marks the drive as changed; OR keeps any pending invalidate bit.
            this.popupMenuXOffset |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
