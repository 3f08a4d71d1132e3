package app.factory.library.cloud

import com.flowiemusic.tiles.mp3.player.magictiles.R

import d3.g0.t0

class ReloadOnSignInError(val fragment: CloudListFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        // A null error means sign-in succeeded, so the list is reloaded.
        if (error == null) {
            fragment.viewModel.reload()
        } else {
            // A fragment with no context is detached, so no message is shown.
            fragment.context?.let {
                t0.h2(it, R.string.error_sign_in_cloud, 0, 2)
            }
        }
    }
}
