/*
 * Starts downloads of cloud files: it gets storage access for the download folder, signs in to
 * each drive the files come from, then hands the files and the sign-in results to the download
 * manager. downloadMedia turns one media record into a cloud file and goes through the same path.
 * destroy pauses every download before releasing the manager.
 */
package app.di.factory.download

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.download.inject.DownloadManager
import app.downloader.command.PauseAllCommand
import app.res.permission.StorageHelper
import com.code.app.util.toTitle
import app.view.base.Navigator
import com.code.app.view.main.ResultHandlerActivity
import app.cloud.viewer.CloudSignInFlow
import app.factory.core.MediaRepository
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.CloudFile
import com.code.domain.app.model.CloudTitles
import com.code.domain.app.model.MediaData
import app.util.Disposable
import app.util.FileUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R
import javax.inject.Inject

class DownloadLauncher @Inject constructor(
    val context: Context
) : Disposable {
    @Inject
    lateinit var preferences: SharedPreferences
    @Inject
    lateinit var downloader: DownloadManager
    @Inject
    lateinit var service: Navigator

    private fun showToast(msgRes: Int) {
        val message = context.getString(msgRes)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun downloadMedia(mediaData: MediaData, fragment: Fragment) {
        val file = CloudFile().apply {
            id = mediaData.cloudFileId
            name = mediaData.title
            path = mediaData.cloudFilePath
            // A drive name that maps to no drive type falls back to Google Drive.
            driveType = CloudTitles.toDriveType(mediaData.cloudDriveName) ?: CloudDriveType.GoogleDrive
        }
        downloadFiles(listOf(file), fragment)
    }

    fun downloadFiles(cloudFiles: List<CloudFile>, fragment: Fragment) {
        val storageHelper = StorageHelper.getInstance(context)
        val location = getDownloadLocation()
        // The fragment must be attached to a ResultHandlerActivity or the cast throws; the storage
        // helper becomes that activity's result handler so it receives the access result.
        val activity = fragment.activity
        (activity as ResultHandlerActivity).activityResultHandler = storageHelper
        storageHelper.requestAccess(activity, location, null) {
            // Only a true result leads to the download; false shows the write-permission error
            // instead.
            if (storageHelper.revokeAccess(activity, location)) {
                val mediaRepo = MediaRepository.instance
                mediaRepo.load()

                // A sign-in result that is not a map reaches the manager as null.
                val callback: (Any?) -> Unit = {
                    downloader.downloadFiles(cloudFiles, it as? Map<CloudDriveType, String>)
                }
                // Distinct drive types in first-seen order: files from Google Drive, Dropbox,
                // Google Drive give [GoogleDrive, Dropbox].
                val list = mutableListOf<CloudDriveType>()
                cloudFiles.forEach {
                    CloudTitles.toDriveType(it.driveType.toTitle())?.apply {
                        if (!list.contains(this))
                            list.add(this)
                    }
                }
                if (list.isNotEmpty()) {
                    // Sign in to every drive the files come from before downloading
                    val signInFlow = CloudSignInFlow(context, list)
                    signInFlow.signInSequentially(
                        fragment,
                        signInFlow.requestQueue.toList()
                    ) { result ->
                        callback(result)
                    }
                } else {
                    // With no drive to sign in to, the download starts at once without sign-in
                    // results.
                    callback(null)
                }
            } else {
                showToast(R.string.error_write_permission)
            }
        }
    }

    fun getDownloadLocation(): String {
        // Falls back to the default download directory path when no location was saved.
        return preferences.getString(
            context.getString(R.string.pref_key_download_location),
            FileUtils.downloadDirectory().absolutePath
        )!!
    }

    override fun destroy() {
        // Pausing is dispatched before release so the command still reaches the manager.
        downloader.dispatch(PauseAllCommand())
        downloader.release()
    }
}
