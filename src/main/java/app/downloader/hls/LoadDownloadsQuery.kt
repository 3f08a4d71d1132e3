/*
 * Reads every stored HLS download row through Room and hands the list to the store before
 * returning it.
 */
package app.downloader.hls

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.downloader.hls.dao.HlsDownloadDaoImpl
import app.downloader.hls.dao.HlsDownloadQueryListAltCallable
import app.downloader.hls.model.HLSDownload

class LoadDownloadsQuery(
    private val task: HlsFetchLoadTask,
) {

    suspend fun loadDownloads(): List<HLSDownload> {
        val store = task.parent.store
        // The store's DAO must be HlsDownloadDaoImpl, whose db field Room runs the query against;
        // any other class fails the cast.
        val dao = store.getDownloadDao() as HlsDownloadDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM hlsdownload", 0)
        val downloads = CoroutinesRoom.execute(dao.db, false, HlsDownloadQueryListAltCallable(dao, query))
        store.onDownloadsLoaded(downloads)
        return downloads
    }
}
