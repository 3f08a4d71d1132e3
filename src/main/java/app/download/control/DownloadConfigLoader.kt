/*
 * Reads the download settings from a JSON file with Gson and returns a default DownloadConfig when
 * the file is missing, cannot be read or parses to null. getConfigFile names the file inside the
 * app's files directory. getPreferences and readConfig only delegate to getConfigFile and
 * loadConfig.
 */
package app.download.control

import android.content.Context
import com.code.app.downloader.model.DownloadConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import app.logging.Timber

internal object DownloadConfigLoader {
    /**
     * Never throws: any Throwable from opening or parsing is logged, and the default config is
     * returned.
     */
    fun loadConfig(configFile: File): DownloadConfig {
        var config = DownloadConfig()
        val gson = Gson()
        var jsonReader: FileReader? = null
        try {
            if (configFile.exists()) {
                jsonReader = FileReader(configFile)
                // Gson gives null for an empty file, so the null check keeps the default in that
                // case.
                val loaded: DownloadConfig? = gson.fromJson(jsonReader, DownloadConfig::class.java)
                if (loaded != null) {
                    config = loaded
                }
            }
        } catch (e: Throwable) {
            Timber.error(e)
        }
        // The reader is closed after the try, so it is closed whether parsing succeeded or threw.
        jsonReader?.let {
            try {
                it.close()
            } catch (e: Throwable) {
                Timber.error(e)
            }
        }
        return config
    }
    
    fun getConfigFile(context: Context): File {
        // SaveConfigTask writes to this same name in filesDir, so the two must stay in step.
        return File(context.filesDir, "download_config.json")
    }

    /**
     * The settings of the download service's process: the config file the settings screen writes
     * (its preferences merged in by LoadConfigTask), read the same way as loadConfig.
     */
    fun getPreferences(context: Context): File = getConfigFile(context)

    fun readConfig(configFile: File): DownloadConfig = loadConfig(configFile)
}
