/*
 * Exposes two FrameLayout containers from a layout as fields, next to a DisplayModel variable. The
 * abstract constructor only forwards the ViewDataBinding arguments and then stores both
 * containers.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.DisplayModel;

public abstract class FrameContainerBinding extends ViewDataBinding {
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public DisplayModel mDisplayModel;

    public FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout leftContainer, FrameLayout rightContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }
}
