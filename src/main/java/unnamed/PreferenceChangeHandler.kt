/*
 * Reacts to settings changes: kind 0 applies dark mode from a Boolean value, and kind 1 applies a
 * language tag to the summary and the activity's locale. Both accept the change by returning true,
 * and any other kind throws.
 */
package unnamed

import androidx.preference.Preference
import com.code.app.view.more.settings.SettingsActivity
import java.util.Locale

class PreferenceChangeHandler(val kind: Int, val target: Any) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference?, value: Any?): Boolean {
        when (kind) {
            0 -> {
                (target as SettingsActivity.SettingsFragment).applyDarkMode(value as Boolean)
                return true
            }
            1 -> {
                // A null value skips every update but the change is still accepted.
                value?.let { item ->
                    val locale = Locale.forLanguageTag(item.toString())

                    // show the selected language's name
                    preference?.summary = locale.displayName

                    // update locale if needed
                    (target as SettingsActivity.SettingsFragment).activity?.let {
                        if (it is SettingsActivity) {
                            // Only an attached SettingsActivity is recreated; the summary uses the
                            // default locale, so tag "fr" shows "French" on an English device.
                            SettingsActivity.recreateWithLocale(it, locale)
                        }
                    }
                }
                return true
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
