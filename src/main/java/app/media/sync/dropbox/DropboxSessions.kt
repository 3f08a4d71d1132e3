/*
 * Opens the private shared preferences that hold the Dropbox link, naming the file after the
 * app_name string resource. It then reports whether an access token is stored there.
 */
package app.media.sync.dropbox

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

/**
 * Holder object for dropbox sessions
 */
object DropboxSessions {

    fun getDropboxPrefs(context: Context): SharedPreferences {

        var stringId = 0

        try {
            stringId = context.resources
                    .getIdentifier("app_name", "string", context.packageName)
        } catch (ex : Exception) {
            Log.e("Error", ex.message, ex)
        }

        if (stringId == 0) stringId = 0

        val accountName =
                if (stringId != 0) context.getString(stringId)
                else null

        // If app_name is missing or its lookup fails, accountName is null and the file name begins
        // with the text null.
        return context.getSharedPreferences("${accountName}Dropbox_Prefs",
                                     Context.MODE_PRIVATE)
    }

    /**
     * Whether a dropbox access token is stored
     */
    fun isLinked(context: Context): Boolean {
        val prefs = getDropboxPrefs(context)
        // A token that is missing or empty counts as not linked.
        val accessToken = prefs.getString("access-token", null)
        return ! accessToken.isNullOrEmpty()
    }
}
