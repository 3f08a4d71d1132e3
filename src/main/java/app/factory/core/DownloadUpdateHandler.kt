/*
 * Reacts to downloader status updates. A completed download records its file through the media use
 * case and triggers a new downloads query. A deleted download is matched against the in-memory
 * media list. A match with a cloud id becomes a cloud file again; any other match is announced as
 * removed. Other statuses are ignored.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.app.downloader.model.DownloadStatus
import com.code.app.downloader.model.DownloadUpdate
import app.downloader.command.QueryDownloadsCommand
import app.media.UpdateDownloadStateRequest
import app.media.SaveMediaListRequest
import unnamed.ErrorIgnoringCallback
import java.io.File
import java.io.Serializable

class DownloadUpdateHandler : (DownloadUpdate, Serializable?) -> Unit {
    override fun invoke(downloadUpdate: DownloadUpdate, any: Serializable?) {
        if (downloadUpdate.status == DownloadStatus.COMPLETED) {
            val uri = downloadUpdate.downloadFile
            MusicPlayerHelper.mediaUseCase?.executeWithCallback(
                UpdateDownloadStateRequest(downloadUpdate.downloadUid, uri), null,
                MediaSaveCallback
            )

            MusicPlayerHelper.downloadManager?.dispatch(QueryDownloadsCommand(5000))

            return
        }

        if (downloadUpdate.status == DownloadStatus.DELETED) {

            val media =
                MusicPlayerHelper.mediaListLiveData.value?.firstOrNull { it.cloudFileId == downloadUpdate.downloadUid || it.url == downloadUpdate.downloadFile }
            // Stops if no media matches by cloud id or url, if the match is already a cloud file,
            // or if its local file still exists.
            if (media == null || media.isCloudFile || File(media.url).exists())
                return

            // The item stays in the library: listeners get an UPDATED pair and the change is saved
            // with its errors ignored.
            if (media.cloudFileId.isNotEmpty()) {
                media.isCloudFile = true

                MusicPlayerHelper.mediaUpdates.setValue(Pair(arrayListOf(media), MediaUpdateType.UPDATED))

                MusicPlayerHelper.mediaUseCase?.executeWithCallback(
                    SaveMediaListRequest(arrayListOf(media)), null,
                    ErrorIgnoringCallback.CALLBACK_A
                )
                return
            }

            MusicPlayerHelper.mediaUpdates.setValue(Pair(arrayListOf(media), MediaUpdateType.REMOVED))
        }
    }

}
