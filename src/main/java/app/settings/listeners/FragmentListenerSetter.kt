package app.settings.listeners

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.blacklist.BlacklistFragment
import com.code.app.view.more.settings.SettingsActivity
import unnamed.ActionLambda

/**
 * Hooks the blacklist screen opened from the settings: when its folders change, the blacklist
 * preference's summary is counted again (ActionLambda kind 21).
 */
class FragmentListenerSetter(
    @JvmField val owner: SettingsActivity.SettingsFragment,
    @JvmField val preference: Preference
) : (Fragment) -> Unit {
    override fun invoke(fragment: Fragment) {
        (fragment as? BlacklistFragment)?.changeListener = ActionLambda(21, this)
    }
}
