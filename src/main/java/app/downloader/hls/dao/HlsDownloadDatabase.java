/*
 * Holds the shared database handle plus the insert and update adapters built on it; the insert-all
 * and update-all callables reach all three through these public fields.
 */
package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import d3.c0.z;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HlsDownloadDatabase extends HLSDownloadDao {
  public final d3.c0.e<HLSDownload> insertAdapter;

  public final d3.c0.d<HLSDownload> updateAdapter;

  public final z database;

  public HlsDownloadDatabase(z roomDatabase) {
    database = roomDatabase;
    insertAdapter = new HlsDownloadInsertAdapter(this, roomDatabase);
    new AtomicBoolean(false);
    updateAdapter = new HlsDownloadUpdateAdapter(this, roomDatabase);
  }
}
