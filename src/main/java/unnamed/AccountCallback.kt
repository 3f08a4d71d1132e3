package unnamed

import app.factory.library.cloud.CloudListFragment
import app.factory.library.cloud.SignInClickAction
import app.util.showToast
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * A sign-out result. Kind 2 (target SignInClickAction, the cloud tab's Google sign-out sheet): on
 * success the tab shows Google Drive signed out, as a drive's own sign-out does; on failure the
 * sign-out error. Any other kind throws.
 */
class AccountCallback(private val kind: Int, private val target: Any) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        when (kind) {
            2 -> {
                val fragment = (target as SignInClickAction).fragment
                if (error == null) {
                    CloudListFragment.signInStates?.value = CloudDriveType.GoogleDrive to false
                } else {
                    fragment.context?.showToast(R.string.error_sign_out_cloud)
                }
            }
            else -> throw IllegalArgumentException("No account callback of kind $kind")
        }
    }
}
