/*
 * Holds the views of a text-input form for subclasses to fill in: two buttons, four input fields
 * each with its own layout, icon, preview and clear images, two containers and a title. It also
 * has a mutable MediaData field named data. The constructor forwards the component, root and
 * localFieldCount to ViewDataBinding and stores every view argument in the field of the same name;
 * no text or listener is set here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.code.domain.app.model.MediaData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputFormBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button btnPrimary;
    @NonNull
    public final Button btnSecondary;
    @NonNull
    public final TextInputEditText inputName;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputEditText inputValue;
    @NonNull
    public final TextInputLayout valueLayout;
    @NonNull
    public final TextInputEditText inputExtra;
    @NonNull
    public final TextInputLayout extraLayout;
    @NonNull
    public final TextInputEditText inputNote;
    @NonNull
    public final TextInputLayout noteLayout;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final ImageView ivPreview;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final TextView tvTitle;
    // variables
    public MediaData data;

    /**
     * Parameters follow field order, and each input field comes right before its layout. Because
     * the four TextInputEditText, four TextInputLayout and three ImageView parameters share types,
     * a subclass that pairs inputName with valueLayout by mistake still compiles.
     */
    public TextInputFormBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnPrimary
        , Button btnSecondary
        , TextInputEditText inputName
        , TextInputLayout nameLayout
        , TextInputEditText inputValue
        , TextInputLayout valueLayout
        , TextInputEditText inputExtra
        , TextInputLayout extraLayout
        , TextInputEditText inputNote
        , TextInputLayout noteLayout
        , ImageView ivIcon
        , LinearLayout llContainer
        , ImageView ivPreview
        , ImageView ivClear
        , FrameLayout flContainer
        , TextView tvTitle
    ) {
        // localFieldCount is forwarded unchanged and sizes ViewDataBinding's tracking of
        // observable fields.
        super(bindingComponent, root, localFieldCount);
        // Each reference is stored as passed, so the fields are the same view objects the subclass
        // located in its layout.
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.inputName = inputName;
        this.nameLayout = nameLayout;
        this.inputValue = inputValue;
        this.valueLayout = valueLayout;
        this.inputExtra = inputExtra;
        this.extraLayout = extraLayout;
        this.inputNote = inputNote;
        this.noteLayout = noteLayout;
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.ivPreview = ivPreview;
        this.ivClear = ivClear;
        this.flContainer = flContainer;
        this.tvTitle = tvTitle;
    }
}
