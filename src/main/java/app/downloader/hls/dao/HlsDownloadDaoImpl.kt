/*
 * Reads and writes HLSDownload rows with hand-written SQL on the given RoomDatabase. Every write
 * goes through write, which compiles one statement in a transaction and reruns it per row, with
 * bind filling the 22 columns in COLUMNS order. Reads go through query, which maps each cursor row
 * with read by column name and closes the cursor. update reuses bind and adds the uid for its
 * WHERE clause.
 */
package app.downloader.hls.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.CursorUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.downloader.hls.model.HLSDownload

/**
 * The Room DAO implementation of HLSDownloadDao over the HLSDownload table (the schema of
 * HLSDatabase_Impl: uid, url, orig_url, title, file, ... regionEnd). Every value is bound as a
 * parameter. The hand-copied adapters and callables of this package (HlsDownloadDatabase,
 * HlsDownload*Adapter, Hls*Callable), written against shrunk Room names, stay out of the build.
 */
class HlsDownloadDaoImpl(val db: RoomDatabase) : HLSDownloadDao() {

    /**
     * The list holds at most one row; it is empty when no row has this uid.
     */
    override suspend fun findById(uid: Int): List<HLSDownload> =
        query("SELECT * FROM hlsdownload WHERE uid = ? LIMIT 1", arrayOf(uid))

    override suspend fun getAll(): List<HLSDownload> = query("SELECT * FROM hlsdownload", emptyArray())

    override suspend fun insertAll(vararg downloads: HLSDownload) {
        // INSERT OR REPLACE means a row whose uid already exists is replaced rather than rejected.
        write(INSERT, downloads) { statement, download -> bind(statement, download) }
    }

    override suspend fun updateAll(vararg downloads: HLSDownload) {
        update(*downloads)
    }

    override fun update(vararg downloads: HLSDownload) {
        write(UPDATE, downloads) { statement, download ->
            bind(statement, download)
            // bind fills placeholders 1 to 22, so the WHERE uid is the 23rd; uid is also rebound
            // at 1, so the row keeps its id.
            statement.bindLong(23, download.uid.toLong())
        }
    }

    override suspend fun deleteByUids(uids: IntArray) {
        // An empty array has nothing to delete, so no statement is compiled.
        if (uids.isEmpty()) return
        // One placeholder per uid: three uids give "?,?,?", bound to indexes 1 to 3 below.
        val placeholders = uids.joinToString(",") { "?" }
        db.runInTransaction {
            db.compileStatement("DELETE FROM hlsdownload WHERE uid IN ($placeholders)").use { statement ->
                uids.forEachIndexed { index, uid -> statement.bindLong(index + 1, uid.toLong()) }
                statement.executeUpdateDelete()
            }
        }
    }

    private fun write(sql: String, downloads: Array<out HLSDownload>, binder: (SupportSQLiteStatement, HLSDownload) -> Unit) {
        // All rows share one transaction: if any row throws, runInTransaction ends it without
        // success and the whole batch is rolled back.
        db.runInTransaction {
            db.compileStatement(sql).use { statement ->
                for (download in downloads) {
                    // Clears the previous row's values before the binder sets this row's.
                    statement.clearBindings()
                    binder(statement, download)
                    statement.executeUpdateDelete()
                }
            }
        }
    }

    private fun query(sql: String, args: Array<Any?>): List<HLSDownload> {
        val cursor = db.query(sql, args)
        try {
            // Presizes the list to the cursor's row count.
            val list = ArrayList<HLSDownload>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(read(cursor))
            }
            return list
        } finally {
            // Closes the cursor even when read throws, for example on a missing column.
            cursor.close()
        }
    }

    private fun read(c: Cursor): HLSDownload {
        // Looks columns up by name and throws when one is absent, so the SELECT's column order
        // does not matter.
        fun col(name: String) = CursorUtil.getColumnIndexOrThrow(c, name)
        // SQLite returns 0 from getLong on NULL, so the region columns are checked first and come
        // back as null.
        fun nullableLong(name: String) = col(name).let { if (c.isNull(it)) null else c.getLong(it) }
        return HLSDownload(
            c.getInt(col("uid")), c.getString(col("url")), c.getString(col("orig_url")),
            c.getString(col("title")), c.getString(col("file")), c.getString(col("thumbnail")),
            c.getString(col("group_uid")), c.getString(col("group_title")), c.getString(col("mime_type")),
            c.getInt(col("isImage")) != 0, c.getInt(col("isVideo")) != 0, c.getLong(col("createdAt")),
            c.getString(col("metadata")), c.getLong(col("downloadedBytes")), c.getLong(col("totalSize")),
            c.getString(col("status")), c.getInt(col("totalSegments")), c.getInt(col("downloadedSegments")),
            c.getLong(col("downloadedSegmentsFilePos")), nullableLong("regionLength"),
            nullableLong("regionStart"), nullableLong("regionEnd")
        )
    }

    private fun bind(s: SupportSQLiteStatement, d: HLSDownload) {
        // Indexes 1 to 22 follow the COLUMNS order; INSERT and UPDATE both rely on it.
        s.bindLong(1, d.uid.toLong())
        s.bindString(2, d.downloadUrl)
        s.bindString(3, d.downloadOriginalUrl)
        s.bindString(4, d.downloadTitle)
        s.bindString(5, d.downloadFile)
        // Nullable text is bound as SQL NULL rather than passed to bindString.
        bindText(s, 6, d.downloadThumb)
        bindText(s, 7, d.downloadGroupUid)
        bindText(s, 8, d.downloadGroupTitle)
        bindText(s, 9, d.downloadMimeType)
        // Booleans are stored as 1 or 0; read turns any non-zero value back into true.
        s.bindLong(10, if (d.isImage) 1 else 0)
        s.bindLong(11, if (d.isVideo) 1 else 0)
        s.bindLong(12, d.createdAt)
        bindText(s, 13, d.metadata)
        s.bindLong(14, d.downloadedBytes)
        s.bindLong(15, d.totalSize)
        s.bindString(16, d.status)
        s.bindLong(17, d.totalSegments.toLong())
        s.bindLong(18, d.downloadedSegments.toLong())
        s.bindLong(19, d.downloadedSegmentsFilePos)
        // Nullable region values are bound as NULL, which read maps back to null.
        bindNumber(s, 20, d.regionLength)
        bindNumber(s, 21, d.regionStart)
        bindNumber(s, 22, d.regionEnd)
    }

    private fun bindText(s: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) s.bindNull(index) else s.bindString(index, value)
    }

    private fun bindNumber(s: SupportSQLiteStatement, index: Int, value: Long?) {
        if (value == null) s.bindNull(index) else s.bindLong(index, value)
    }

    companion object {
        private const val COLUMNS =
            "`uid`,`url`,`orig_url`,`title`,`file`,`thumbnail`,`group_uid`,`group_title`,`mime_type`,`isImage`,`isVideo`,`createdAt`,`metadata`,`downloadedBytes`,`totalSize`,`status`,`totalSegments`,`downloadedSegments`,`downloadedSegmentsFilePos`,`regionLength`,`regionStart`,`regionEnd`"
        private const val INSERT =
            "INSERT OR REPLACE INTO `HLSDownload` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        /**
         * OR ABORT makes a constraint conflict stop the statement and throw, ending write's
         * transaction without success.
         */
        private const val UPDATE =
            "UPDATE OR ABORT `HLSDownload` SET `uid` = ?,`url` = ?,`orig_url` = ?,`title` = ?,`file` = ?,`thumbnail` = ?,`group_uid` = ?,`group_title` = ?,`mime_type` = ?,`isImage` = ?,`isVideo` = ?,`createdAt` = ?,`metadata` = ?,`downloadedBytes` = ?,`totalSize` = ?,`status` = ?,`totalSegments` = ?,`downloadedSegments` = ?,`downloadedSegmentsFilePos` = ?,`regionLength` = ?,`regionStart` = ?,`regionEnd` = ? WHERE `uid` = ?"
    }
}
