/*
 * Base for a search bar binding that exposes an app bar, toolbar, search input, clear button and
 * search icon. It declares no variable, so its constructor only stores the five views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SearchBarBinding2
extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final EditText searchInput;
    public final ImageButton clearButton;
    public final ImageView searchIcon;
    public final Toolbar toolbar;

    public SearchBarBinding2(Object object, View view, int n2, AppBarLayout appBarLayout, EditText editText, ImageButton imageButton, ImageView imageView, Toolbar toolbar) {
        super(object, view, n2);
        this.appBar = appBarLayout;
        this.searchInput = editText;
        this.clearButton = imageButton;
        this.searchIcon = imageView;
        this.toolbar = toolbar;
    }
}
