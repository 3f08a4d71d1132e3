/*
 * Builds Room's open helper for the single HLSDownload table and hands out one shared DAO.
 * RoomOpenHelper drives the delegate below: createAllTables and onCreate for a new file;
 * onPreMigrate, the migrations, onValidateSchema and onPostMigrate for an older version; and
 * onOpen on every open, after the stored identity hash is checked.
 */
package com.code.app.downloader.hls.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.downloader.hls.dao.HLSDownloadDao
import app.downloader.hls.dao.HlsDownloadDaoImpl

/**
 * The Room implementation of HLSDatabase that Room.databaseBuilder looks up by name (no annotation
 * processor runs in this build). Schema version 3 and its identity hash are those of the table the
 * hand-copied HLSDatabase_Impl.java creates; that Java copy (written against shrunk Room names) stays
 * out of the build.
 */
class HLSDatabase_Impl : HLSDatabase() {
    /**
     * Volatile so that the lock-free first read in downloadDao sees a DAO that another thread has
     * built.
     */
    @Volatile
    private var downloadDaoInstance: HLSDownloadDao? = null

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 3 is the schema version; a file at another version goes through the configured
        // migrations or a destructive rebuild.
        val openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(3) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_TABLE)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the identity hash that RoomOpenHelper compares on every open; if it
                // matches neither IDENTITY_HASH nor LEGACY_HASH, Room refuses the file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Used when Room rebuilds the file destructively; the one entity table is all
                // there is to drop.
                db.execSQL("DROP TABLE IF EXISTS `HLSDownload`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set and the invalidation tracker is prepared before the builder's
                // callbacks run, so work started from their onOpen finds a ready database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Drops any Room FTS content-sync triggers before migrations touch tables;
                // HLSDownload is not an FTS table, so onPostMigrate has none to recreate.
                DBUtil.dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val expected = expectedTable()
                // TableInfo equality compares name, columns, foreign keys and indices, so an extra
                // or retyped column fails validation.
                val existing = TableInfo.read(db, "HLSDownload")
                return if (expected == existing) {
                    RoomOpenHelper.ValidationResult(true, null)
                } else {
                    RoomOpenHelper.ValidationResult(
                        false,
                        "HLSDownload(app.downloader.hls.model.HLSDownload).\n Expected:\n$expected\n Found:\n$existing"
                    )
                }
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        // A null configuration name gives an in-memory database; otherwise the file takes the name
        // from the builder.
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(openCallback)
            .build()
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * There are no shadow or view tables; observers of HLSDownload are told after writes to it.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "HLSDownload")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `HLSDownload`")
            setTransactionSuccessful()
        } finally {
            // The checkpoint runs after the transaction ends, so the deletes reach the main file;
            // VACUUM is skipped inside a caller's transaction, where SQLite rejects it.
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun downloadDao(): HLSDownloadDao =
        downloadDaoInstance ?: synchronized(this) {
            // The second check under the lock keeps two threads from each building a DAO.
            downloadDaoInstance ?: HlsDownloadDaoImpl(this).also { downloadDaoInstance = it }
        }

    companion object {
        const val IDENTITY_HASH = "60f7bfe8f075f9dda4d8b2997702d3a0"
        const val LEGACY_HASH = "017aeb5f7723d832bf5eceb64b07b5d1"
        /**
         * Must match expectedTable column for column, or onValidateSchema reports a mismatch.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `HLSDownload` (`uid` INTEGER NOT NULL, `url` TEXT NOT NULL, `orig_url` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT NOT NULL, `thumbnail` TEXT, `group_uid` TEXT, `group_title` TEXT, `mime_type` TEXT, `isImage` INTEGER NOT NULL, `isVideo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `metadata` TEXT, `downloadedBytes` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `status` TEXT NOT NULL, `totalSegments` INTEGER NOT NULL, `downloadedSegments` INTEGER NOT NULL, `downloadedSegmentsFilePos` INTEGER NOT NULL, `regionLength` INTEGER, `regionStart` INTEGER, `regionEnd` INTEGER, PRIMARY KEY(`uid`))"

        /** The table as version 3 expects it: column name, type, NOT NULL, primary key position. */
        fun expectedTable(): TableInfo {
            val columns = HashMap<String, TableInfo.Column>(22)
            listOf(
                Triple("uid", "INTEGER", true), Triple("url", "TEXT", true), Triple("orig_url", "TEXT", true),
                Triple("title", "TEXT", true), Triple("file", "TEXT", true), Triple("thumbnail", "TEXT", false),
                Triple("group_uid", "TEXT", false), Triple("group_title", "TEXT", false),
                Triple("mime_type", "TEXT", false), Triple("isImage", "INTEGER", true),
                Triple("isVideo", "INTEGER", true), Triple("createdAt", "INTEGER", true),
                Triple("metadata", "TEXT", false), Triple("downloadedBytes", "INTEGER", true),
                Triple("totalSize", "INTEGER", true), Triple("status", "TEXT", true),
                Triple("totalSegments", "INTEGER", true), Triple("downloadedSegments", "INTEGER", true),
                Triple("downloadedSegmentsFilePos", "INTEGER", true), Triple("regionLength", "INTEGER", false),
                Triple("regionStart", "INTEGER", false), Triple("regionEnd", "INTEGER", false)
            ).forEach { (name, type, notNull) ->
                columns[name] = TableInfo.Column(name, type, notNull, if (name == "uid") 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
            }
            // 22 columns, with uid at primary-key position 1 and every other column at 0; there
            // are no foreign keys or indices.
            return TableInfo("HLSDownload", columns, HashSet(0), HashSet(0))
        }
    }
}
