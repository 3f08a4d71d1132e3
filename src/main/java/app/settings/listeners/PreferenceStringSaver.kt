package app.settings.listeners

import androidx.preference.Preference
import app.util.preferenceStore
import com.code.app.view.more.settings.SettingsActivity
import java.io.File

/**
 * Stores the folder the storage chooser returns (a path or a File) under the preference's key and
 * shows it as its summary; nothing is stored when nothing was chosen.
 */
class PreferenceStringSaver(
    private val fragment: SettingsActivity.SettingsFragment,
    private val preference: Preference
) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        val path = when (selected) {
            is File -> selected.absolutePath
            null -> return
            else -> selected.toString()
        }
        val context = fragment.context ?: return
        context.preferenceStore().preferences.edit().putString(preference.key, path).apply()
        preference.summary = path
    }
}
