package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaGenre;

/**
 * Base of the home genre chip binding (list_item_home_genre_item): the name view, which is also the
 * root, and the bound genre (variable 6).
 */
public abstract class GenreBinding extends ViewDataBinding {
    @NonNull
    public final TextView nameView;
    @Nullable
    protected MediaGenre genre;

    protected GenreBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
}
