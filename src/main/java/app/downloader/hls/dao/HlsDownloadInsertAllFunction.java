package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import k3.m;
import k3.q.g;
import k3.t.b.l;

/**
 * Holds the arguments for HLSDownloadDao.insertOrUpdate until e() is called.
 */
public class HlsDownloadInsertAllFunction implements l<g<? super m>, Object> {
  public final HLSDownload[] entities;

  public final HlsDownloadDatabase database;

  /**
   * The array is stored as given, not copied, so later changes by the caller are seen.
   */
  public HlsDownloadInsertAllFunction(HlsDownloadDatabase hlsDownloadDatabase,
                                      HLSDownload[] HLSDownloads) {
    database = hlsDownloadDatabase;
    entities = HLSDownloads;
  }

  @Override
  public Object e(Object obj) {
    // The argument must be a g; anything else throws ClassCastException.
    final g continuation = (g) obj;
    return HLSDownloadDao.insertOrUpdate(database, entities, continuation);
  }
}
