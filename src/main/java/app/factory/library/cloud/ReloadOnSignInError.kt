/*
 * Reacts to a cloud sign-in result: a null error reloads the fragment's list, and any error shows
 * a toast if a context is still attached.
 */
package app.factory.library.cloud

import app.util.showToast
import com.flowiemusic.tiles.mp3.player.magictiles.R


class ReloadOnSignInError(val fragment: CloudListFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error == null) {
            fragment.viewModel.reload()
        } else {
            fragment.context?.let {
                it.showToast(R.string.error_sign_in_cloud)
            }
        }
    }
}
