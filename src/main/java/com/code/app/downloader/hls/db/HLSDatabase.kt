package com.code.app.downloader.hls.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.downloader.hls.dao.HLSDownloadDao
import app.downloader.hls.model.HLSDownload

/**
 * The HLS downloads database (hls-downloads.db), version 3: one table of HLSDownload rows.
 */
@Database(entities = [HLSDownload::class], version = 3, exportSchema = false)
abstract class HLSDatabase : RoomDatabase() {
    abstract fun downloadDao(): HLSDownloadDao
}
