/*
 * Observes every activity of the application during a Dropbox OAuth attempt. It logs resumes and
 * destroys, and it acts only when the library's AuthActivity is destroyed, which ends that
 * authorization step and hands control back to the sign-in dialog code.
 */
package app.auth.dropbox

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dropbox.core.android.AuthActivity
import app.logging.Timber

class DropboxAuthLifecycleCallbacks(
    private val application: Application,
    private val authCallback: () -> Unit
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        Timber.debug("Dropbox Auth Lifecycle resumed $activity")
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        Timber.debug("Dropbox Auth Lifecycle destroyed $activity")

        if (activity is AuthActivity) {
            // Removed before the callback runs, so this registration fires it at most once, even
            // if another AuthActivity is destroyed later.
            application.unregisterActivityLifecycleCallbacks(this)
            authCallback()
        }
    }
}
