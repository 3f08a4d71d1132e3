/*
 * Defers a call to the activity's setMainFragment, for use wherever a no-argument callback is
 * expected.
 */
package app.view.main.tabs

import com.code.app.view.main.MainActivity

class SetMainFragmentAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setMainFragment()
    }
}
