/*
 * Collects an alert dialog's settings in mutable properties and builds it through
 * AlertDialog.Builder. Button methods write straight into the wrapped builder, each wrapping its
 * action in a SwitchClickListener. The icon, title, message, cancelable flag and custom view wait
 * until create() applies them, so they can be set in any order before that call.
 */
package app.utils.rating.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import unnamed.SwitchClickListener

class AlertDialogBuilder(context: Context) {

    var icon: Drawable? = null

    @DrawableRes
    var iconResId: Int? = null

    @StringRes
    var titleResId: Int? = null

    var message: String? = null

    @StringRes
    var messageResId: Int? = null

    var cancelable: Boolean = true

    var customView: View? = null

    // A layout inflated as the custom view when no view is given.
    @LayoutRes
    var customViewResId: Int? = null

    /**
     * Because create() applies only non-null properties to this same builder, a property set back
     * to null after one create() still carries its old value into the next dialog.
     */
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context)

    fun negativeButton(
        @StringRes textResId: Int,
        action: (() -> Unit)? = null
    ) {
        // Calling the same button method again replaces that button on the builder.
        builder.setNegativeButton(textResId, SwitchClickListener(1, action))
    }

    fun neutralButton(
        @StringRes textResId: Int,
        action: (() -> Unit)?
    ) {
        builder.setNeutralButton(textResId, SwitchClickListener(2, action))
    }

    fun positiveButton(
        @StringRes textResId: Int,
        action: (() -> Unit)? = null
    ) {
        builder.setPositiveButton(textResId, SwitchClickListener(3, action))
    }

    /**
     * Creates the dialog from the buttons and the icon, title, message, cancelable flag and
     * custom view set above; a text message wins over messageResId.
     */
    fun create(): AlertDialog {
        icon?.let { builder.setIcon(it) }
        // When both icon properties are set, both setters run: the drawable first, then the
        // resource id.
        iconResId?.let { builder.setIcon(it) }
        titleResId?.let { builder.setTitle(it) }
        when {
            message != null -> builder.setMessage(message)
            messageResId != null -> builder.setMessage(messageResId!!)
        }
        builder.setCancelable(cancelable)
        // setView returns the builder, never null, so the layout resource is inflated only when
        // customView is null; inflation uses the builder's context and no parent view.
        customView?.let { builder.setView(it) }
            ?: customViewResId?.let { builder.setView(LayoutInflater.from(builder.context).inflate(it, null, false)) }
        return builder.create()
    }
}
