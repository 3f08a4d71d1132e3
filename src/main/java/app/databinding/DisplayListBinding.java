/*
 * Abstract data-binding base holding one final BindableRecyclerView reference and a mutable
 * displayModel slot, which the constructor does not set and so starts null.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.BindableRecyclerView;
import com.code.domain.app.model.DisplayModel;

public abstract class DisplayListBinding extends ViewDataBinding {

    public final BindableRecyclerView recyclerView;
    public DisplayModel displayModel;

    public DisplayListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BindableRecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
