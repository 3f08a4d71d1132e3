/*
 * Updates a batch of downloads by passing the whole array to the update adapter's g() in one call,
 * made after database.c(). m() is reached only if g() returns, and h() runs in finally.
 */
package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class HlsDownloadUpdateAllCallable implements Callable<Unit> {
  public final HLSDownload[] entities;

  public final HlsDownloadDatabase database;

  public HlsDownloadUpdateAllCallable(HlsDownloadDatabase roomDatabase,
                                      HLSDownload[] HLSDownloads) {
    database = roomDatabase;
    entities = HLSDownloads;
  }

  @Override
  public Unit call() {
    database.database.c();
    try {
      database.updateAdapter.g(entities);
      database.database.m();
      return Unit.INSTANCE;
    } finally {
      database.database.h();
    }
  }
}
