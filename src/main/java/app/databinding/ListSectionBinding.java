/*
 * Holds a list section's views and the DisplayModel to bind: a BindableRecyclerView plus a title
 * text and an action text. A concrete subclass supplies the views and writes them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.custom.BindableRecyclerView;
import com.code.domain.app.model.DisplayModel;

public abstract class ListSectionBinding extends ViewDataBinding {

    @NonNull
    public final BindableRecyclerView itemsList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView actionText;
    public DisplayModel mModel;

    public ListSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BindableRecyclerView itemsList, TextView titleText, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.actionText = actionText;
    }
}
