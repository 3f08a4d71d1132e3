/*
 * Routes preference clicks on a settings screen to SettingsFragment helpers. Kinds 0 and 1 both
 * call onRingtonePickerClick and differ only in the int they pass, 1234 or 1235. Their boolean
 * result is returned as the click's handled flag. Kind 2 calls onStoragePickerClick and always
 * reports the click as handled.
 */
package unnamed;

import androidx.preference.Preference;

import com.code.app.view.more.settings.SettingsActivity;

public final class SettingsPreferenceListener
implements Preference.OnPreferenceClickListener {
    /**
     * params must be the SettingsFragment, and a kind outside 0 to 2 throws NullPointerException.
     */
    public final int kind;
    public final Object params;

    public SettingsPreferenceListener(int n, Object object) {
        this.kind = n;
        this.params = object;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0: {
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment)this.params;
                return SettingsActivity.SettingsFragment.onRingtonePickerClick(settingsFragment, preference, 1234);
            }
            case 1: {
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment)this.params;
                return SettingsActivity.SettingsFragment.onRingtonePickerClick(settingsFragment, preference, 1235);
            }
            case 2: {
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment)this.params;
                SettingsActivity.SettingsFragment.onStoragePickerClick(settingsFragment, preference);
                return true;
            }
            default: {
                throw null;
            }
        }
    }
}
