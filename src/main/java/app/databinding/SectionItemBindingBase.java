package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.BindableRecyclerView;
import com.code.domain.app.model.DisplayModel;

/**
 * Base of the titled row-list binding (list_item_row_list): the dismiss icon (found by id), the
 * nested list, the title and the bound model (variable 6).
 */
public abstract class SectionItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivDisposal;
    @NonNull
    public final BindableRecyclerView itemsList;
    @NonNull
    public final TextView titleText;
    @Nullable
    protected DisplayModel mModel;

    protected SectionItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivDisposal, BindableRecyclerView itemsList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDisposal = ivDisposal;
        this.itemsList = itemsList;
        this.titleText = titleText;
    }
}
