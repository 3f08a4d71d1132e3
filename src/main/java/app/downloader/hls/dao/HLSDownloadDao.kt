/*
 * A Room DAO for the hlsdownload table. It has suspend methods to look up, insert, update, list
 * and delete rows by uid, plus a blocking update. Its transactional insertOrUpdate sorts the given
 * rows into inserts and updates by whether their uid is already stored.
 */
package app.downloader.hls.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.downloader.hls.model.HLSDownload

@Dao
abstract class HLSDownloadDao {
    /**
     * Returns a list holding at most one row, and the list is empty when the uid is not stored.
     */
    @Query("SELECT * FROM hlsdownload WHERE uid = :uid LIMIT 1")
    abstract suspend fun findById(uid: Int): List<HLSDownload>

    /**
     * With REPLACE, inserting a uid that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(vararg downloads: HLSDownload)

    @Update
    abstract suspend fun updateAll(vararg downloads: HLSDownload)

    /** The blocking form of updateAll, for the repository's debounced saves. */
    @Update
    abstract fun update(vararg downloads: HLSDownload)

    @Query("SELECT * FROM hlsdownload")
    abstract suspend fun getAll(): List<HLSDownload>

    /**
     * An empty array deletes nothing.
     */
    @Query("DELETE FROM hlsdownload WHERE uid IN (:uids)")
    abstract suspend fun deleteByUids(uids: IntArray)

    // Rows whose uid already exists are updated, the rest are inserted
    @Transaction
    open suspend fun insertOrUpdate(vararg downloads: HLSDownload) {
        // Each download costs one findById query. For example, stored uid 1 and new uid 2 give
        // insertAll(2) and updateAll(1). Two new rows with the same uid both go to insertAll,
        // where REPLACE keeps the later one.
        val insertList = mutableListOf<HLSDownload>()
        val updateList = mutableListOf<HLSDownload>()
        for (d in downloads) {
            if (findById(d.uid).firstOrNull() != null) {
                updateList.add(d)
            } else {
                insertList.add(d)
            }
        }
        // Inserts run before updates, and an empty list skips its call.
        if (insertList.isNotEmpty()) insertAll(*insertList.toTypedArray())
        if (updateList.isNotEmpty()) updateAll(*updateList.toTypedArray())
    }
}
