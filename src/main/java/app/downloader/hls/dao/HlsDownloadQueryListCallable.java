/*
 * Runs a prepared query and turns every row it returns into an HLSDownload, keeping the cursor's
 * row order. The 22 column indexes are found by name before the loop and reused for each row. The
 * finally closes the cursor and then calls E() on the statement, whether the loop completes or
 * throws.
 */
package app.downloader.hls.dao;

import android.database.Cursor;

import app.downloader.hls.model.HLSDownload;

import d3.b.k.g0;
import d3.c0.h0;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class HlsDownloadQueryListCallable implements Callable<List<HLSDownload>> {
  public final h0 statement;

  public final HlsDownloadDatabase database;

  public HlsDownloadQueryListCallable(HlsDownloadDatabase database, h0 statement) {
    this.database = database;
    this.statement = statement;
  }

  @Override
  public List<HLSDownload> call() {
    // This method owns the cursor it opens here and must close it.
    final Cursor query = d3.c0.p0.a.c(database.database, statement, false, null);
    try {
      // Indexes come from column names, not positions, so the SELECT may list its columns in any
      // order; any further columns are ignored.
      final int columnIndexOrThrow = g0.V(query, "uid");
      final int columnIndexOrThrow2 = g0.V(query, "url");
      final int columnIndexOrThrow3 = g0.V(query, "orig_url");
      final int columnIndexOrThrow4 = g0.V(query, "title");
      final int columnIndexOrThrow5 = g0.V(query, "file");
      final int columnIndexOrThrow6 = g0.V(query, "thumbnail");
      final int columnIndexOrThrow7 = g0.V(query, "group_uid");
      final int columnIndexOrThrow8 = g0.V(query, "group_title");
      final int columnIndexOrThrow9 = g0.V(query, "mime_type");
      final int columnIndexOrThrow10 = g0.V(query, "isImage");
      final int columnIndexOrThrow11 = g0.V(query, "isVideo");
      final int columnIndexOrThrow12 = g0.V(query, "createdAt");
      final int columnIndexOrThrow13 = g0.V(query, "metadata");
      final int columnIndexOrThrow14 = g0.V(query, "downloadedBytes");
      final int columnIndexOrThrow15 = g0.V(query, "totalSize");
      final int columnIndexOrThrow16 = g0.V(query, "status");
      final int columnIndexOrThrow17 = g0.V(query, "totalSegments");
      final int columnIndexOrThrow18 = g0.V(query, "downloadedSegments");
      final int columnIndexOrThrow19 = g0.V(query, "downloadedSegmentsFilePos");
      final int columnIndexOrThrow20 = g0.V(query, "regionLength");
      final int columnIndexOrThrow21 = g0.V(query, "regionStart");
      final int columnIndexOrThrow22 = g0.V(query, "regionEnd");
      // Capacity is taken from the row count up front; with zero rows the loop never runs and an
      // empty list is returned.
      final List<HLSDownload> list = new ArrayList<>(query.getCount());
      while (query.moveToNext()) {
        // Constructor arguments follow the adapters' column order. isImage and isVideo read true
        // for any nonzero stored integer. regionLength, regionStart and regionEnd use isNull
        // before getLong, so an absent region comes back as null, matching the bindNull the
        // adapters write.
        list.add(new HLSDownload(query.getInt(columnIndexOrThrow),
            query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3),
            query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5),
            query.getString(columnIndexOrThrow6), query.getString(columnIndexOrThrow7),
            query.getString(columnIndexOrThrow8), query.getString(columnIndexOrThrow9),
            query.getInt(columnIndexOrThrow10) != 0, query.getInt(columnIndexOrThrow11) != 0,
            query.getLong(columnIndexOrThrow12), query.getString(columnIndexOrThrow13),
            query.getLong(columnIndexOrThrow14), query.getLong(columnIndexOrThrow15),
            query.getString(columnIndexOrThrow16), query.getInt(columnIndexOrThrow17),
            query.getInt(columnIndexOrThrow18), query.getLong(columnIndexOrThrow19),
            query.isNull(columnIndexOrThrow20) ? null : query.getLong(columnIndexOrThrow20),
            query.isNull(columnIndexOrThrow21) ? null : query.getLong(columnIndexOrThrow21),
            query.isNull(columnIndexOrThrow22) ? null : query.getLong(columnIndexOrThrow22)));
      }
      return list;
    } finally {
      query.close();
      statement.E();
    }
  }
}
