package app.settings.listeners

import androidx.preference.ListPreference
import androidx.preference.Preference

/**
 * Shows a list preference's chosen entry (or the value itself for other preferences) as its
 * summary, and lets every change through.
 */
class ListPreferenceSummaryListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val value = newValue?.toString()
        preference.summary = if (preference is ListPreference) {
            val index = preference.findIndexOfValue(value)
            if (index >= 0) preference.entries[index] else null
        } else {
            value
        }
        return true
    }
}
