package app.utils.rating.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import d3.b.k.m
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

    private val builder: m.a = m.a(context)

    fun negativeButton(
        @StringRes textResId: Int,
        action: (() -> Unit)? = null
    ) {
        // The first SwitchClickListener argument marks the button: 1 negative, 2 neutral, 3
        // positive. A null action is allowed.
        builder.setNegativeButton(textResId, SwitchClickListener(1, action))
    }

    fun neutralButton(
        @StringRes textResId: Int,
        action: (() -> Unit)?
    ) {
        // Neutral has no default action, so callers must pass one, even if it is null.
        builder.b(textResId, SwitchClickListener(2, action))
    }

    fun positiveButton(
        @StringRes textResId: Int,
        action: (() -> Unit)? = null
    ) {
        builder.setPositiveButton(textResId, SwitchClickListener(3, action))
    }
}
