/*
 * Room schema migration adding three nullable INTEGER columns, regionLength, regionStart and
 * regionEnd, to HLSDownload; existing rows get NULL in each.
 */
package app.downloader.hls

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RegionColumnsMigration(start: Int, end: Int) : Migration(start, end) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE HLSDownload ADD COLUMN regionLength INTEGER")
        database.execSQL("ALTER TABLE HLSDownload ADD COLUMN regionStart INTEGER")
        database.execSQL("ALTER TABLE HLSDownload ADD COLUMN regionEnd INTEGER")
    }
}
