package app.promotion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.Timber

/**
 * Opens the app's own store page.
 */
object New {
    /**
     * marketPrefix is followed by the package name (for example "market://details?id="); without a
     * store app the web page of the store is opened instead.
     */
    fun openGooglePlay(context: Context, marketPrefix: String) {
        val packageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName)))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (t: Throwable) {
                Timber.error(t)
            }
        }
    }
}
