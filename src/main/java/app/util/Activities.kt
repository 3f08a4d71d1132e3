package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment

/**
 * True when the context is (or wraps) an activity that is neither finishing nor destroyed.
 */
fun isActivityAlive(context: Context?): Boolean {
    var current = context
    while (current != null && current !is Activity) {
        current = (current as? ContextWrapper)?.baseContext
    }
    val activity = current as Activity? ?: return false
    return !activity.isFinishing && !activity.isDestroyed
}

/**
 * The fragment argument stored under key, or null when there are no arguments or no such key.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.getArgument(key: String): T? = arguments?.get(key) as T?
