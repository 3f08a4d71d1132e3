/*
 * Holds a BoxSession and exposes sign-in, sign-out and refresh for the cloud drive layer;
 * BoxAccountManager locates it through CloudService.locator. Each operation starts an SDK task and
 * hands completion to a listener that calls back on the main thread.
 */
package app.cloud.box.auth

import android.content.Context
import android.util.Base64
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import com.box.androidsdk.content.models.BoxSession
import com.code.data.net.BoxAPI
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.box.androidsdk.content.BoxConfig
import javax.inject.Inject

class BoxCloudDrive @Inject constructor(val context: Context): CloudService {

    /**
     * Set in init and read by BoxAccountManager to authenticate.
     */
    var session: BoxSession? = null

    init {
        BoxConfig.CLIENT_ID = String(Base64.decode(BoxAPI.getClientID(), Base64.DEFAULT))
        BoxConfig.CLIENT_SECRET = String(Base64.decode(BoxAPI.getClientSecret(), Base64.DEFAULT))
        BoxConfig.REDIRECT_URL = "https://localhost/demo-player/boxapi-callback"

        // Enables sign-in through the Box app. If stored auth info is expired or lacks timing, a
        // refresh starts without a listener before the session is stored.
        BoxSession(context).also {
            it.setEnableBoxAppAuthentication(true)

            // refresh session
            it.authInfo
                    .takeIf {  info -> info != null && (info.refreshTime == null || info.expiresIn() == null ||
                        info.refreshTime!! + info.expiresIn()!! * 1000 <= System.currentTimeMillis()) }
                        ?.also { _ -> it.refresh() }

            session = it
        }
    }

    /**
     * The token passed to SignInResultHandler is dropped, so only the error reaches callback.
     */
    override fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit) {
        BoxAccountManager.ensureSignedIn(context, fragment, R.string.message_cloud_drive_sign_in_prompt,
                SignInResultHandler(this, callback))
    }

    override fun signOut(callback: (Throwable?) -> Unit) {
        session?.let {
            val task = it.logout()
            // SessionLogoutListener reports null whatever the outcome.
            task.addOnCompletedListener(SessionLogoutListener<BoxSession>(this@BoxCloudDrive, callback))
        }
    }

    /**
     * callback is optional; BoxAccountManager calls this without one for background refreshes.
     */
    fun refreshSession(callback: ((Throwable?) -> Unit)? = null) {
        session?.refresh()?.addOnCompletedListener(SessionRefreshListener<BoxSession>(this, callback))
    }

    companion object {
        /** Sets the Box SDK's client credentials and redirect, once at start, before any session. */
        fun initialize() = BoxAccountManager.initCredentials()
    }
}
