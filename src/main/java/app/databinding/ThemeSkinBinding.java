/*
 * Abstract data-binding base holding final references to a skin view, a preview image and a thumb
 * container, all set once by the constructor, plus a mutable mediaData slot that the constructor
 * leaves null.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.code.app.view.main.themepicker.PlayerSkinView;
import com.code.domain.app.model.MediaData;

public abstract class ThemeSkinBinding extends ViewDataBinding {

    public final PlayerSkinView skinView;
    public final ImageView ivPreview;
    public final com.code.app.view.custom.ThumbContainerView thumbContainer;
    public MediaData mediaData;

    public ThemeSkinBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PlayerSkinView skinView
            , ImageView ivPreview
            , com.code.app.view.custom.ThumbContainerView thumbContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.skinView = skinView;
        this.ivPreview = ivPreview;
        this.thumbContainer = thumbContainer;
    }

}
