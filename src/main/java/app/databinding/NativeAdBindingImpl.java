/*
 * Fills a native ad row from an App record, using the view fields declared by AppItemBinding.
 * Construction maps six tagged views, stores this binding on the root and marks all bindings
 * dirty. setVariable with id 6 stores the record and sets flag 0. executeBindings then copies the
 * record's text fields into the button and three text views, and loads its image URL into the
 * icon. Each pass reads the dirty flags once under the lock and clears them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.image.BindingAdapters;
import com.code.domain.app.model.App;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class NativeAdBindingImpl extends AppItemBinding  {

    // views
    public final android.widget.LinearLayout mboundView0;

    public NativeAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table is passed, so all six slots come from tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }
    private NativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Fails at construction when no binding component is present, because executeBindings
        // needs its getDataBindingUtils to load the icon.
        this.ensureBindingComponentIsNotNull(BindingAdapters.class);
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            // The record is not registered for change callbacks, so later edits to the App show
            // only after another setVariable or invalidateAll.
            this.app = (App) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appName = null;
        java.lang.String appIcon = null;
        java.lang.String appDescription = null;
        java.lang.String appCategory = null;
        com.code.domain.app.model.App app = this.app;
        java.lang.String appCallToAction = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null record, every text and the image URL stay null and are passed on as
            // null.
            if (app != null) {
            appIcon = app.imageUrl;
            appDescription = app.description;
            appName = app.name;
            appCategory = app.socialContext;
            appCallToAction = app.cta;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, appCallToAction);
            // Loads the icon with TRUE as the fourth argument and the more_app_radius dimension,
            // converted to pixels, as the fifth; the remaining options are null.
            mBindingComponent.getDataBindingUtils().loadImage(this.icon, appIcon, null, Boolean.TRUE, this.icon.getResources().getDimension(R.dimen.more_app_radius), null, null, null, null, null, null);
            // titleText receives the description, subtitleText receives the socialContext, and
            // detailText receives the name.
            TextViewBindingAdapter.setText(this.titleText, appDescription);
            TextViewBindingAdapter.setText(this.subtitleText, appCategory);
            TextViewBindingAdapter.setText(this.detailText, appName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app
        flag 1 (0x2L): null
    flag mapping end*/
}
