/*
 * Exposes Google Drive as a CloudService by delegating to the one GoogleSignInHelper shared
 * through the companion. Sign-in reports only the error, and sign-out reports through
 * VoidSuccessListener on completion and through FailureListener on failure.
 */
package app.auth.google

import android.content.Context
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject

class GoogleAuthProvider @Inject constructor(val context: Context) : CloudService {

    /**
     * Set by GoogleAuthTokenCallback to the last token it received; null until then.
     */
    var token: String? = null

    override fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit) {
        GoogleAuthProvider.helper.signIn(context, fragment, R.string.message_cloud_drive_sign_in_prompt, callback = { _, error -> callback(error) })
    }

    override fun signOut(callback: (Throwable?) -> Unit) {
        GoogleAuthProvider.helper.buildClient(context).signOut().addOnCompleteListener(
            VoidSuccessListener(callback)
        ).addOnFailureListener(
            FailureListener(callback)
        )
    }

    companion object {
        @JvmField
        val helper = GoogleSignInHelper()
    }
}
