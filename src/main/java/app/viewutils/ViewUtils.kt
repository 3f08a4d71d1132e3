package app.viewutils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * Focuses the view and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Closes the soft keyboard opened for the view's window and drops the view's focus.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        ?.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * Adds the window flag when enabled, else clears it.
 */
fun Window.setWindowFlag(flag: Int, enabled: Boolean) {
    if (enabled) addFlags(flag) else clearFlags(flag)
}

/**
 * Makes the status and navigation bars transparent, so the window's content shows through.
 */
fun Window.setTransparentSystemBars() {
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
}
