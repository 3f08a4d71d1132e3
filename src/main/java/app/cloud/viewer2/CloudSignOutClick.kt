/*
 * Signs out of the drive the cloud viewer has open. On success it goes back and publishes that
 * drive type as signed out; on failure it shows an error toast.
 */
package app.cloud.viewer2

import app.util.showToast
import android.view.View
import app.di.members.AppComponent2
import app.cloud.viewer.CloudViewerFragment
import app.factory.library.cloud.CloudListFragment
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment
import com.flowiemusic.tiles.mp3.player.magictiles.R
import support.ext.appComponentOf

class CloudSignOutClick(private val fragment: CloudDriveFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // Stops silently when the fragment has no activity.
        val activity = fragment.activity ?: return
        // Looks up the service by the drive type's name in the app component's cloudServices. Any
        // null along this chain returns without signing out.
        val cloudService = (appComponentOf(activity) as AppComponent2?)?.cloudServices?.get(CloudViewerFragment.cloudDrive.cloudDriveType.name)?.get() ?: return
        cloudService.signOut { ex ->
            if (ex == null) {
                fragment.onBackRequested()
                // Publishes the pair of drive type and false. If signInStates is null, nothing is
                // published.
                CloudListFragment.signInStates?.value = CloudViewerFragment.cloudDrive.cloudDriveType to false
            } else {
                // The activity is read again inside the callback, since the fragment may have lost
                // it by then.
                fragment.activity?.showToast(R.string.error_sign_out_cloud)
            }
        }
    }
}
