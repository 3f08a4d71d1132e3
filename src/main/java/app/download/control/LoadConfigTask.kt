/*
 * Loads the saved download config on a background thread and then overlays it with the current
 * SharedPreferences values on the main thread. It then starts a SaveConfigTask that writes the
 * merged config back and, if the write succeeds, dispatches a ClearCompletedCommand to the
 * environment's queue. The environment is dropped after post-execute or cancellation, so a
 * finished task keeps no Context. It must be executed with at least one File.
 */
package app.download.control

import android.os.AsyncTask
import android.os.Environment
import app.download.R
import app.downloader.command.ClearCompletedCommand
import com.code.app.downloader.model.DownloadConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import app.logging.Timber

internal class LoadConfigTask(
    private var environment: DownloadEnvironment?
) : AsyncTask<File, Any, DownloadConfig>() {
    
    /**
     * Only params[0] is read, and calling it with no files throws ArrayIndexOutOfBoundsException.
     */
    override fun doInBackground(vararg params: File): DownloadConfig {
        val configFile = params[0]
        var config = DownloadConfig()
        val gson = Gson()
        var jsonReader: FileReader? = null
        // The reading mirrors DownloadConfigLoader.loadConfig: a missing or unreadable file yields
        // a default config, and errors are logged, not thrown.
        try {
            if (configFile.exists()) {
                jsonReader = FileReader(configFile)
                val loaded: DownloadConfig? = gson.fromJson(jsonReader, DownloadConfig::class.java)
                if (loaded != null) {
                    config = loaded
                }
            }
        } catch (e: Throwable) {
             Timber.error(e)
        }
        jsonReader?.let {
            try {
                it.close()
            } catch (e: Throwable) {
                 Timber.error(e)
            }
        }
        return config
    }

    /**
     * When cancelled, AsyncTask calls this instead of onPostExecute, so nothing is applied or
     * saved.
     */
    override fun onCancelled(result: DownloadConfig) {
        super.onCancelled()
        environment = null
    }

    override fun onPostExecute(result: DownloadConfig) {
        val env = environment
        // A null environment means the task was already finished or cancelled, so the loaded
        // config is discarded.
        if (env != null) {
            val resources = env.resources
            val prefs = env.preferences
            // If no location is stored, the default is the root of external storage.
            val defaultDownload = prefs.getString(resources.getString(R.string.pref_key_download_location), Environment.getExternalStorageDirectory().absolutePath)
            
            result.apply {
                 downloadLocation = defaultDownload!!
                 // The thread count is stored as a string, for example "3" gives 3, and a
                 // non-numeric value makes toInt throw.
                 maxConcurrentDownloads = prefs.getString(resources.getString(R.string.pref_key_download_threads), "3")!!.toInt()
                 // Notifications are always turned on here, whatever the preferences say.
                 showNotification = true
                 useWifiOnly = prefs.getBoolean(resources.getString(R.string.pref_key_download_wifi_only), false)
                 syncGallery = prefs.getBoolean(resources.getString(R.string.pref_key_sync_gallery), true)
                 showNotificationCompleted = prefs.getBoolean(resources.getString(R.string.pref_key_download_notification_completion), false)
                 showNotificationFailed = prefs.getBoolean(resources.getString(R.string.pref_key_download_notification_failure), true)
                 enableVibration = prefs.getBoolean(resources.getString(R.string.pref_key_notifications_vibrate_download), true)
                 enableLight = prefs.getBoolean(resources.getString(R.string.pref_key_notifications_light_download), true)
                 // Both ringtones stay null when no ringtone preference is stored.
                 ringtoneComplete = prefs.getString(resources.getString(R.string.pref_key_ringtone_download_complete), null)
                 ringtoneFail = prefs.getString(resources.getString(R.string.pref_key_ringtone_download_fail), null)
            }

            // The merged config is saved off the main thread, and the clear command is only
            // dispatched if that save succeeds.
            SaveConfigTask(env.context, env.fetchQueue, ClearCompletedCommand()).execute(result)

        }
        // Cleared on every path, including when the environment was already null.
        environment = null
    }
}
