/*
 * Inserts an array of downloads through one statement taken from the insert adapter's a(). Each
 * entity is bound and executed in array order, all between database.c() and h(), and m() is
 * reached only if every insert returns.
 */
package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class HlsDownloadInsertAllCallable implements Callable<Unit> {
  public final HLSDownload[] entities;

  public final HlsDownloadDatabase database;

  public HlsDownloadInsertAllCallable(HlsDownloadDatabase roomDatabase,
                                      HLSDownload[] HLSDownloads) {
    database = roomDatabase;
    entities = HLSDownloads;
  }

  @Override
  public Unit call() {
    database.database.c();
    try {
      final d3.c0.e<HLSDownload> adapter = database.insertAdapter;
      final d3.e0.a.f.i statement = adapter.a();
      try {
        for (HLSDownload entity : entities) {
          adapter.d(statement, entity);
          statement.d.executeInsert();
        }
      } finally {
        // Hands the statement back through c() even when an insert throws, and does so before the
        // outer finally runs h().
        adapter.c(statement);
      }
      database.database.m();
      return Unit.INSTANCE;
    } finally {
      database.database.h();
    }
  }
}
