package app.download.control

import android.content.Context
import android.os.AsyncTask
import app.downloader.command.ServiceCommand
import com.code.app.downloader.model.DownloadConfig
import com.google.gson.Gson
import java.io.File
import java.io.FileWriter
import app.logging.Timber

/**
 * Writes the config to the same file DownloadConfigLoader.getConfigFile points to.
 */
internal class SaveConfigTask(
    private val context: Context,
    private var callback: TabType?,
    private var config: ServiceCommand?
) : AsyncTask<DownloadConfig, Any, DownloadConfig>() {

    private var saveFailed = false
    
    override fun doInBackground(vararg params: DownloadConfig): DownloadConfig {
        val config = params[0]
        val gson = Gson()
        val configFile = File(context.filesDir, "download_config.json")
        var fileWriter: FileWriter? = null
        try {
            fileWriter = FileWriter(configFile)
            // A failed write is caught and recorded, so onPostExecute
            // does not dispatch.
            gson.toJson(config, config.javaClass, fileWriter)
        } catch (e: Throwable) {
            saveFailed = true
            Timber.error(e)
        }
        fileWriter?.let {
            try {
                // Flushed before closing so buffered JSON reaches the file.
                it.flush()
                it.close()
            } catch (e: Throwable) {
                saveFailed = true
                Timber.error(e)
            }
        }
        return config
    }

    override fun onCancelled(result: DownloadConfig) {
        super.onCancelled()
        callback = null
        config = null
    }

    /**
     * The command is dispatched only when a queue was given and the save succeeded. If the queue is set but the command
     * is null, it throws.
     */
    override fun onPostExecute(result: DownloadConfig) {
        val queue = callback
        if (queue != null && !saveFailed) {
            queue.dispatch(config!!)
        }
        // Both references are cleared so the finished task holds neither.
        callback = null
        config = null
    }
}
