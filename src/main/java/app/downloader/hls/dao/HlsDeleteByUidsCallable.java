/*
 * Deletes the hlsdownload rows whose uid appears in the given array. It builds an IN list sized to
 * the array and binds the uids, then runs the statement after database.c(). m() is reached only if
 * the statement returns, and h() runs in finally.
 */
package app.downloader.hls.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class HlsDeleteByUidsCallable implements Callable<Unit> {
  public final int[] uids;

  public final HlsDownloadDatabase database;

  public HlsDeleteByUidsCallable(HlsDownloadDatabase database, int[] uids) {
    this.database = database;
    this.uids = uids;
  }

  @Override
  public Unit call() {
    final StringBuilder builder = new StringBuilder();
    builder.append("DELETE FROM hlsdownload WHERE uid IN (");
    final int length = uids.length;
    // one "?" placeholder per uid
    d3.c0.p0.b.a(builder, length);
    builder.append(")");
    final d3.e0.a.f.i statement = database.database.e(builder.toString());
    // Parameters are 1-based: uids {4, 9} bind 4 at index 1 and 9 at index 2.
    int argIndex = 1;
    for (final int uid : uids) {
      statement.b.bindLong(argIndex, uid);
      argIndex++;
    }
    database.database.c();
    try {
      statement.b();
      database.database.m();
      return Unit.INSTANCE;
    } finally {
      database.database.h();
    }
  }
}
