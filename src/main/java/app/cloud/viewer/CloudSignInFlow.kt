/*
 * Signs the user in to a list of cloud drives one after another and collects each drive's access
 * token into one shared map. signInSequentially handles the head of the list and waits for that
 * provider's callback. It then stores the token and recurses on the rest of the list. Only when
 * the list is empty does it hand the map to the caller, so a drive's sign-in never starts before
 * the previous one has called back.
 */
package app.cloud.viewer

import android.content.Context
import androidx.fragment.app.Fragment
import app.auth.dropbox.DropboxAuthProvider
import app.auth.google.GoogleAuthProvider
import app.cloud.box.auth.BoxAccountManager
import app.cloud.box.auth.BoxCloudDrive
import app.di.factory.viewmodel.common.OneDriveAuthenticator
import com.code.domain.app.model.CloudDriveType
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.EnumMap

class CloudSignInFlow(
    val context: Context,
    val requestQueue: List<CloudDriveType>
) {
    /**
     * Shared across calls, and the callback receives this same map rather than a copy, so tokens
     * from earlier runs stay in it.
     */
    val tokens = EnumMap<CloudDriveType, String>(CloudDriveType::class.java)

    /** Same as requestQueue: the drives to sign in to, in order. */
    val driveTypes: List<CloudDriveType>
        get() = requestQueue

    /**
     * Example: [Dropbox, OneDrive] shows the Dropbox dialog, stores its token and recurses with
     * [OneDrive], then recurses with [] and fires callback. If a provider never calls back,
     * callback is never invoked.
     */
    fun signInSequentially(fragment: Fragment?, drives: List<CloudDriveType>, callback: (EnumMap<CloudDriveType, String>) -> Unit) {
        if (drives.isEmpty()) {
            callback(this.tokens)
            return
        }
        when (drives[0]) {
            CloudDriveType.GoogleDrive -> GoogleAuthProvider.helper.signIn(context, fragment) { token, _ ->
                tokens[CloudDriveType.GoogleDrive] = token
                signInSequentially(fragment, drives.subList(1, drives.size), callback)
            }
            CloudDriveType.Dropbox -> DropboxAuthProvider.uiHelper.showSignInDialog(context, fragment, R.string.message_cloud_drive_streaming_sign_in_required, { token, _ ->
                tokens[CloudDriveType.Dropbox] = token
                signInSequentially(fragment, drives.subList(1, drives.size), callback)
            })
            CloudDriveType.BoxDrive -> BoxAccountManager.ensureSignedIn(context, fragment, R.string.message_cloud_drive_streaming_sign_in_required, { token, _ ->
                tokens[CloudDriveType.BoxDrive] = token
                signInSequentially(fragment, drives.subList(1, drives.size), callback)
            })
            CloudDriveType.OneDrive -> OneDriveAuthenticator.signIn(context, fragment) { token, _ ->
                tokens[CloudDriveType.OneDrive] = token
                signInSequentially(fragment, drives.subList(1, drives.size), callback)
            }
            else -> signInSequentially(fragment, drives.subList(1, drives.size), callback)
        }
    }

}

/**
 * A drive that gave no token (declined, failed, or no fragment to ask from) stores nothing, so the
 * map holds only usable tokens; the sequence still moves on.
 */
private operator fun EnumMap<CloudDriveType, String>.set(key: CloudDriveType, value: String?) {
    if (!value.isNullOrEmpty()) put(key, value)
}
