package app.auth.dropbox

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import app.cloud.viewer2.CloudService
import app.media.sync.dropbox.DropboxSessionHolder
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject

class DropboxAuthProvider @Inject constructor(val context: Context) : CloudService {

    override fun signIn(fragment: Fragment, callback: (Throwable?) -> Unit) {
        // The token from the dialog is dropped; only the error reaches the caller.
        DropboxAuthProvider.uiHelper.showSignInDialog(context, fragment, R.string.message_cloud_drive_sign_in_prompt) { _, error -> callback(error) }
    }

    override fun signOut(callback: (Throwable?) -> Unit) {
        // The preference file is named after the app_name string resource, looked up at runtime
        val identifier = try {
            context.resources.getIdentifier("app_name", "string", context.packageName)
        } catch (e: Exception) {
            Log.e("Error", e.message, e)
            0
        }
        // Same file name and key as DropboxAuthUi reads; only the token entry is removed.
        context.getSharedPreferences(
            (if (identifier != 0) context.getString(identifier) else null) + "Dropbox_Prefs",
            Context.MODE_PRIVATE
        ).edit().remove("access-token").apply()
        // The client built for the old token goes too, so a later sign-in lists with the new one.
        DropboxSessionHolder.session = null
        // Runs at once, possibly before apply() has written to disk.
        callback(null)
    }

    companion object {
        val uiHelper = DropboxAuthUi()
    }
}
