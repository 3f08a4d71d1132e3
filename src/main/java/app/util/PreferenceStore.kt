package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's settings store: the default shared preferences, the same file the injected
 * SharedPreferences and the settings screen use.
 */
class PreferenceStore(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}

fun Context.preferenceStore(): PreferenceStore = PreferenceStore(this)
