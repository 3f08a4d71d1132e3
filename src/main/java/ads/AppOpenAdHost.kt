package ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import ad.display.control.AdShowThrottle
import app.logging.Timber
import com.quatera.lib.controller.`AdOpenAppController$initialize$1`
import dagger.Lazy

/**
 * Shows the app-open ad when the app comes to the foreground: it follows the activity on screen
 * (currentActivity) and registers the process observer (AdOpenAppController), which calls showAd
 * once the app is started again (on API 29+ after the window has focus).
 */
class AppOpenAdHost(
    private val application: Application,
    private val appOpenAd: Lazy<AdShowThrottle>
) : Application.ActivityLifecycleCallbacks {

    @JvmField
    var currentActivity: Activity? = null

    fun initialize() {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(`AdOpenAppController$initialize$1`(this))
    }

    /**
     * Shows a loaded fullscreen ad over the current activity; skipped without a live activity, and
     * the placement answers nothing while ads are off (removed or redeemed away).
     */
    fun showAd() {
        val activity = currentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            val ad = appOpenAd.get()
            ad.tryShow(activity, true)
        } catch (t: Throwable) {
            Timber.error(t)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
