package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for HLSDownloadDao.insertOrUpdate until invoke() is called.
 */
public class HlsDownloadInsertAllFunction implements Function1<Continuation<? super Unit>, Object> {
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
  public Object invoke(Continuation<? super Unit> obj) {
    // The argument must be a Continuation; anything else throws ClassCastException.
    final Continuation continuation = (Continuation) obj;
    return HLSDownloadDao.insertOrUpdate(database, entities, continuation);
  }
}
