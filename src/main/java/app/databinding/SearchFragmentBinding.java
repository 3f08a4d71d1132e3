/*
 * Holds the search screen's views as final fields: the query field with its clear and cancel
 * buttons, two ExpandableLayout panels for the search bar and the scanning status, a TabLayout
 * over a SwipeableViewPager, the toolbar and a content frame. It also holds the QueueState view
 * model. SearchFragmentBindingImpl supplies the views from its bindings array and reads mViewModel
 * while binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.factory.core.QueueState;
import com.code.app.view.custom.SwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class SearchFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final EditText queryEdit;
    @NonNull
    public final ExpandableLayout expandScanningLayout;
    @NonNull
    public final ExpandableLayout expandSearchLayout;
    @NonNull
    public final ImageButton clearButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout libraryContentFrame;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView scanningText;
    @NonNull
    public final SwipeableViewPager viewPager;
    /**
     * Written by SearchFragmentBindingImpl.setVariable after it registers the object for change
     * tracking; null until then.
     */
    public QueueState mViewModel;

    /**
     * SearchFragmentBindingImpl matches this parameter order position by position when it casts
     * its bindings array.
     */
    public SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton, EditText queryEdit, ExpandableLayout expandScanningLayout, ExpandableLayout expandSearchLayout, ImageButton clearButton, ConstraintLayout contentLayout, FrameLayout libraryContentFrame, TabLayout tabLayout, Toolbar toolbar, TextView scanningText, SwipeableViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.queryEdit = queryEdit;
        this.expandScanningLayout = expandScanningLayout;
        this.expandSearchLayout = expandSearchLayout;
        this.clearButton = clearButton;
        this.contentLayout = contentLayout;
        this.libraryContentFrame = libraryContentFrame;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.scanningText = scanningText;
        this.viewPager = viewPager;
    }
}
