package app.download.hls

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.downloader.hls.IndexDropMigration
import app.downloader.hls.RegionColumnsMigration

/** Version 1 to 2 of hls-downloads.db: the index on url is dropped. */
class Migration1To2(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        IndexDropMigration(startVersion, endVersion).migrate(database)
    }
}

/** Version 2 to 3 of hls-downloads.db: the nullable region columns are added. */
class Migration2To3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        RegionColumnsMigration(startVersion, endVersion).migrate(database)
    }
}
