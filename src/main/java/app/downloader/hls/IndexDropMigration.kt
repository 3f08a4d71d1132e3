/*
 * Room schema migration that drops the index_HLSDownload_url index between the given versions.
 */
package app.downloader.hls

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class IndexDropMigration(start: Int, end: Int) : Migration(start, end) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP INDEX index_HLSDownload_url")
    }
}
