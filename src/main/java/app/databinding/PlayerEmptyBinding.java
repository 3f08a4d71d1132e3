/*
 * Holds final references to the views of an empty player state: a guideline, a button, an artwork
 * image, a layout, the player view and a label. It binds no variable. A subclass resolves the
 * views and passes them to the constructor, which stores each one as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.player.PlayerViewEmpty;

public abstract class PlayerEmptyBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageButton button;
    @NonNull
    public final ImageView artwork;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final PlayerViewEmpty playerView;
    @NonNull
    public final TextView label;
    /**
     * The views follow the declared field order after the three base arguments, and each is stored
     * unchanged.
     */
    public PlayerEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline, ImageButton button, ImageView artwork,
            ConstraintLayout layout, PlayerViewEmpty playerView, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.button = button;
        this.artwork = artwork;
        this.layout = layout;
        this.playerView = playerView;
        this.label = label;
    }
}
