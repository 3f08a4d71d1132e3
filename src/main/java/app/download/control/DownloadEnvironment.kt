package app.download.control

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import java.io.File

/**
 * Holds the dependencies needed to apply the stored preferences to a download config.
 */
class DownloadEnvironment(
    val resources: Resources,
    val preferences: SharedPreferences,
    val context: Context,
    val file: File,
    val fetchQueue: TabType
)
