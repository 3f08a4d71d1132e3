package app.cloud.box.auth

import android.content.Context
import android.util.Base64
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import com.box.androidsdk.content.models.BoxSession
import com.box.androidsdk.content.models.BoxSession.BoxSessionLogoutRequest
import com.code.data.net.BoxAPI
import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.h.a.a.c
import e3.h.a.a.f
import javax.inject.Inject

class BoxCloudDrive @Inject constructor(val context: Context): CloudService {

    var session: BoxSession? = null

    /**
     * Credentials are set before the BoxSession is built, whether or not initCredentials ran.
     */
    init {
        c.b = String(Base64.decode(BoxAPI.getClientID(), Base64.DEFAULT))
        c.c = String(Base64.decode(BoxAPI.getClientSecret(), Base64.DEFAULT))
        c.d = "https://localhost/demo-player/boxapi-callback"

        BoxSession(context).also {
            it.mEnableBoxAppAuthentication = true

            // refresh session
            it.mAuthInfo
                    .takeIf {  info -> info != null && (info.refreshTime == null || info.expiresIn() == null ||
                        info.refreshTime!! + info.expiresIn()!! <= System.currentTimeMillis()) }
                        ?.also { _ -> it.p() }

            session = it
        }
    }

    /**
     * Any resulting token is dropped; only the error reaches the caller.
     */
    override fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit) {
        BoxAccountManager.ensureSignedIn(context, fragment, R.string.message_cloud_drive_sign_in_prompt,
                SignInResultHandler(this, callback))
    }

    /**
     * With no session, the callback is never invoked.
     */
    override fun signOut(callback: (Throwable?) -> Unit) {
        session?.let {
            val task = f<BoxSession>(BoxSessionLogoutRequest(it))
            e3.h.a.a.i.c(it, task).start()
            // Reports success whatever the logout response holds.
            task.a(SessionLogoutListener(this@BoxCloudDrive, callback))
        }
    }

    fun refreshSession(callback: ((Throwable?) -> Unit)? = null) {
        // With no session, nothing runs and the callback is never invoked.
        session?.p()?.a(SessionRefreshListener(this, callback))
    }
}
