/*
 * Runs the action for a dialog button, with kind choosing the branch: 0 marks the rating prompt as
 * answered and opens the app's store listing, 1 passes the trimmed text of an EditText to a string
 * callback, and 2 to 4 start sign-in to Box, Dropbox or OneDrive. The context and callback fields
 * are untyped, and each branch casts them to what it needs, so the constructor arguments must
 * match the kind or the cast throws. The cloud branches report through the onResult lambda, either
 * directly or through handler objects built around it, and any other kind throws.
 */
package unnamed

import app.util.NetworkUtils
import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.auth.dropbox.DropboxAuthLifecycleCallbacks
import app.cloud.box.auth.BoxCloudDrive
import app.cloud.box.auth.SessionRefreshListener
import app.cloud.viewer2.CloudService
import app.di.factory.viewmodel.common.OneDriveClient
import app.di.factory.viewmodel.common.SignInLambda
import app.util.preferenceStore
import app.util.showMessage
import app.util.showToast
import com.code.app.MainApplication
import com.code.domain.app.model.CloudDriveType
import com.dropbox.core.android.AuthActivity
import com.box.androidsdk.content.models.BoxSession
import com.flowiemusic.tiles.mp3.player.magictiles.R

class DialogClickHandler(val kind: Int, val context: Any?, val callback: Any?) :
    DialogInterface.OnClickListener{

    override fun onClick(p0: DialogInterface?, p1: Int) {
        when (kind) {
            0 -> {
                val activity = context as Activity
                activity.showMessage(R.string.rating_thank_you)

                // The preferences are written before the store is opened, so the prompt counts as
                // done even when no store screen can be launched.
                activity.applicationContext.preferenceStore().preferences.edit()
                        .putBoolean("KEY_RATE_DONE", true)
                        .putInt("KEY_RATE_APP_VERSION", 2012060)
                        .apply()

                (context as Activity?)?.let { activity ->
                    val googlePlayUri =
                            Uri.parse("market://details?id=com.flowiemusic.tiles.mp3.player.magictiles")
                    // These flags open the listing in its own new task, and the listing is not
                    // kept in history once the user leaves it.
                    val intent = Intent(Intent.ACTION_VIEW, googlePlayUri).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    }

                    try {
                        activity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Falls back to the web listing when no app handles the market scheme; if
                        // that also fails, only a toast is shown. Either way the callback
                        // afterwards gets true.
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.flowiemusic.tiles.mp3.player.magictiles")))
                        } catch (e: Throwable) {
                            activity.showToast(R.string.error_no_activity_handler)
                        }
                    }
                }
                (callback as ((result: Boolean?) -> Unit)?)?.invoke(true)
            }
            1 -> {
                (context as ((result: String?) -> Unit)?)?.let {
                    // Trims every character up to and including the space, control characters too,
                    // so "\t name \n" becomes "name"; when the context lambda is null, the field
                    // is never read.
                    val text = (callback as EditText).text.toString().trim { it <= ' ' }
                    it(text)
                }
            }
            2 -> {
                val activity = context as FragmentActivity
                val onResult = callback as (result: Any?) -> Unit
                // The stored login decides the path: info missing, a null refreshTime, or one
                // older than the window all go to full authentication, while a refresh 10 days ago
                // only refreshes the session.
                val info = BoxCloudDrive.getAuthInfo(activity)
                // a login refreshed within the last 60 days only needs its session refreshed
                if (info != null && !(info.refreshTime == null || info.refreshTime + 5184000000L <= System.currentTimeMillis())) {
                    val drive = CloudService.getDrive(activity, CloudDriveType.BoxDrive.name) as BoxCloudDrive?
                    val session = drive?.session
                    // With no drive or no session, full authentication runs instead.
                    if (drive != null && session != null) {
                        // The refresh listener gets the drive and a handler holding onResult, so
                        // the outcome of the session refresh is delivered through that handler.
                        val refreshHandler = RefreshResultHandler(4, activity, onResult)
                        session.refresh().addOnCompletedListener(SessionRefreshListener<BoxSession>(drive, refreshHandler))
                    } else {
                        BoxCloudDrive.authenticate(activity, onResult)
                    }
                } else {
                    BoxCloudDrive.authenticate(activity, onResult)
                }
            }
            3 -> {
                val activity = context as FragmentActivity
                val onResult = callback as (result: Any?) -> Unit
                // The offline check comes first: the error goes straight to onResult, and no
                // lifecycle callback is registered and no auth screen is started.
                if (!NetworkUtils.isOnline(activity.applicationContext)) {
                    onResult(NetworkErrorException(activity.getString(R.string.error_network_connection)))
                } else {
                    val application = activity.applicationContext as MainApplication
                    // The callbacks are registered on the application before the auth screen
                    // starts, so they already watch activity lifecycles when it opens; they hold a
                    // handler that wraps onResult.
                    application.registerActivityLifecycleCallbacks(
                        DropboxAuthLifecycleCallbacks(application, AuthResultHandler(8, application, onResult))
                    )
                    val appKey = activity.getString(R.string.dropbox_app_key)
                    // The auth screen starts only when checkAppBeforeAuth passes; otherwise
                    // nothing more happens here, though the lifecycle callbacks stay registered.
                    if (AuthActivity.checkAppBeforeAuth(activity, appKey, true)) {
                        if (appKey == null) {
                            throw IllegalArgumentException("'appKey' can't be null")
                        }
                        AuthActivity.setAuthParams(appKey, null, null, "www.dropbox.com", "1")
                        activity.startActivity(Intent(activity, AuthActivity::class.java))
                    }
                }
            }
            4 -> {
                val activity = context as FragmentActivity
                val onResult = callback as (result: Any?) -> Unit
                if (!NetworkUtils.isOnline(activity.applicationContext)) {
                    onResult(NetworkErrorException(activity.getString(R.string.error_network_connection)))
                } else {
                    // The shared client runs the sign-in lambda, which gets the client, the
                    // activity and a login callback that holds onResult.
                    val client = OneDriveClient.getInstance(activity.application)
                    val loginCallback = LoginResultCallback(3, activity, onResult)
                    client.acquireApi(SignInLambda(client, activity, loginCallback))
                }
            }
            else -> throw KotlinNullPointerException()
        }
    }

}
