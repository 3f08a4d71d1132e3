/*
 * Holds final references to the views of a screen with a collapsing app bar, a search field with
 * leading and trailing icons, and a list, so callers reach them directly instead of looking them
 * up by id. A concrete subclass resolves the views and passes them in through the constructor.
 * This type binds no variable and has no rebind logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CollapsingListBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final TextInputLayout searchLayout;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    /**
     * Takes the three values the base binding needs, then each view in the order the fields are
     * declared. Every view is stored as given, so the non-null markers on the fields depend on the
     * caller passing resolved views and not null.
     */
    public CollapsingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ConstraintLayout content, CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator, TextInputEditText searchInput,
            TextInputLayout searchLayout, ImageView leadingIcon, ImageView trailingIcon,
            RecyclerView list, Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.content = content;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.list = list;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
