/*
 * Starts the share and feedback flows for the app through chooser intents, and each does nothing
 * when given a null activity. Both report a missing handling app, or any other failure to start,
 * as a short toast plus a log entry. Sharing sends plain text built around the config's update
 * link, while feedback opens an email pre-filled with device and build details.
 */
package app.di.factory.more

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.Toast
import app.config.AppConfigManager
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

/**
 * Utility sharing app
 */
object ShareUtils {
    @JvmStatic
    fun shareApp(activity: Activity?) {
        if (activity == null) return

        try {
            val config = AppConfigManager.currentOrDefault()
            // Uses config.updateUrl when it is non-empty, else a fixed fallback link. Because the
            // config is read inside try, a failure there also ends in the general error toast.
            val updateUrl = if (!TextUtils.isEmpty(config.updateUrl)) config.updateUrl!! else "https://play.google.com/store/apps/details?id=com.flowiemusic.tiles.mp3.player.magictiles&referrer=utm_source%3Dsocial%26utm_medium%3Dshare"
            val appName = activity.getString(R.string.app_name)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_share_title, appName))
            // share_app_text takes two format arguments here: a studio name and the chosen link.
            intent.putExtra(Intent.EXTRA_TEXT, activity.resources.getString(R.string.share_app_text, "Example Studio", updateUrl))
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
            Timber.error(e)
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            Timber.error(e)
        }

    }

    @JvmStatic
    fun sendFeedbackEmail(activity: Activity?) {
        if (activity == null) return

        // Only the startActivity call below is inside try, so an exception while building this
        // body or the intent reaches the caller.
        val emailBody = "\n\n\n-----------------------------\nPlease don't remove this information\n" +
                " Device OS: Android \n " +
                "Device OS version: " + Build.VERSION.RELEASE + "\n " +
                "App Version: " + "20.12.6" + "\n " +
                "App Version Code: " + 2012060 + "\n " +
                "Device Brand: " + Build.BRAND + "\n " +
                "Device Model: " + Build.MODEL + "\n " +
                "Device Manufacturer: " + Build.MANUFACTURER + "\n" +
                "Display Size: " + run {
            // getRealMetrics gives the full display size, including system bar areas, and each run
            // block queries it separately. For example, a 1080 by 2340 screen yields "Display
            // Size: 1080x2340".
            val display = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(display)
            display.widthPixels
        } +
                "x" + run {
            val display = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(display)
            display.heightPixels
        } +
                "\n" +
                "-----------------------------\n\n\n"

        val appName = activity.getString(R.string.app_name)
        val appEmail = activity.getString(R.string.app_email)
        val intent = Intent(Intent.ACTION_SEND)
        // message/rfc822 narrows the chooser to apps that handle email messages, and EXTRA_EMAIL
        // must be given as an array of addresses.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(appEmail))
        intent.putExtra(Intent.EXTRA_SUBJECT, "$appName Feedback")
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)

        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_email_client)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, activity.getString(R.string.error_no_activity_handler), Toast.LENGTH_SHORT).show()
            Timber.error(e)
        } catch (e: Exception) {
            Toast.makeText(activity, activity.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            Timber.error(e)
        }

    }
}
