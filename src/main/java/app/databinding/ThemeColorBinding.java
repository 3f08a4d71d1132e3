package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.ThemeColor;

/**
 * Base of the theme colour tile binding (list_item_theme_picker): the options button (found by id)
 * and the bound theme colour (variable 6).
 */
public abstract class ThemeColorBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton ibOptions;
    @Nullable
    protected ThemeColor themeColor;

    protected ThemeColorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton ibOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibOptions = ibOptions;
    }
}
