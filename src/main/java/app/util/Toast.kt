package app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a string resource as a toast; short unless a duration is given.
 */
@JvmOverloads
fun Context.showToast(@StringRes textResId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, textResId, duration).show()
}

/**
 * Shows a text as a toast; short unless a duration is given.
 */
@JvmOverloads
fun Context.showToastText(text: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}

/**
 * Shows a string resource as a message the user has time to read (a long toast). Works with any
 * context, so view models can report through the application context.
 */
fun Context.showMessage(@StringRes textResId: Int) {
    Toast.makeText(this, textResId, Toast.LENGTH_LONG).show()
}
