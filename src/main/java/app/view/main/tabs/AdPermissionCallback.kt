/*
 * On a denied result, tries to show the ad manager's interstitial over the activity; a granted
 * result does nothing.
 */
package app.view.main.tabs

import com.code.app.view.main.MainActivity

class AdPermissionCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) {
            activity.getAdManagerProvider().get().getInterstitial().get().tryShow(activity, null)
        }
    }
}
