/*
 * Keeps final references to a delete row's button, root layout, icon and two text views, together
 * with the CloudDrive value meant for them. The views are fixed once the constructor runs.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.CloudDrive;

public abstract class ItemDeleteBinding extends ViewDataBinding {

    @NonNull
    public final Button deleteButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView2;
    @NonNull
    public final TextView sizeView;

    /**
     * The constructor leaves this null, so readers must handle the empty case.
     */
    @Nullable
    public CloudDrive cloudDrive;

    /**
     * Hands component, root and i to ViewDataBinding, then stores each view as given. titleView2
     * and sizeView share a type, so mixing up their order compiles but binds the wrong views.
     */
    public ItemDeleteBinding(Object component, View root, int i, Button deleteButton, ConstraintLayout rootLayout,
                             ImageView iconView, TextView titleView2, TextView sizeView) {
        super(component, root, i);
        this.deleteButton = deleteButton;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView2 = titleView2;
        this.sizeView = sizeView;
    }
}
