/*
 * Turns one HLSDownload into the 22 bound values of an insert-or-replace row. b() supplies the SQL
 * and d() fills its placeholders by position, so the column list and the bind indexes must be
 * changed together. The insert-all callable binds and executes it once per entity.
 */
package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import d3.c0.z;

public class HlsDownloadInsertAdapter extends d3.c0.e<HLSDownload> {
  /**
   * The dao argument is not stored; only the database handle is passed to the superclass.
   */
  public HlsDownloadInsertAdapter(HlsDownloadDatabase dao, z database) {
    super(database);
  }

  @Override
  public String b() {
    // OR REPLACE, as the DAO's insert strategy: a row with the same uid replaces the stored one.
    // The column order here must match the index numbers used in d().
    return "INSERT OR REPLACE INTO `HLSDownload` (`uid`,`url`,`orig_url`,`title`,`file`,`thumbnail`,`group_uid`,`group_title`,`mime_type`,`isImage`,`isVideo`,`createdAt`,`metadata`,`downloadedBytes`,`totalSize`,`status`,`totalSegments`,`downloadedSegments`,`downloadedSegmentsFilePos`,`regionLength`,`regionStart`,`regionEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Binds every column of one download. Each nullable String and Long field gets bindNull when
   * absent, so the row holds SQL NULL rather than an empty or zero value.
   */
  @Override
  public void d(d3.e0.a.f.i statement, HLSDownload download) {
    statement.b.bindLong(1, (long) download.uid);
    String url = download.downloadUrl;
    if (url == null) {
      statement.b.bindNull(2);
    } else {
      statement.b.bindString(2, url);
    }
    String originalUrl = download.downloadOriginalUrl;
    if (originalUrl == null) {
      statement.b.bindNull(3);
    } else {
      statement.b.bindString(3, originalUrl);
    }
    String title = download.downloadTitle;
    if (title == null) {
      statement.b.bindNull(4);
    } else {
      statement.b.bindString(4, title);
    }
    String file = download.downloadFile;
    if (file == null) {
      statement.b.bindNull(5);
    } else {
      statement.b.bindString(5, file);
    }
    String thumbnail = download.downloadThumb;
    if (thumbnail == null) {
      statement.b.bindNull(6);
    } else {
      statement.b.bindString(6, thumbnail);
    }
    String groupUid = download.downloadGroupUid;
    if (groupUid == null) {
      statement.b.bindNull(7);
    } else {
      statement.b.bindString(7, groupUid);
    }
    String groupTitle = download.downloadGroupTitle;
    if (groupTitle == null) {
      statement.b.bindNull(8);
    } else {
      statement.b.bindString(8, groupTitle);
    }
    String mimeType = download.downloadMimeType;
    if (mimeType == null) {
      statement.b.bindNull(9);
    } else {
      statement.b.bindString(9, mimeType);
    }
    // Booleans are stored as 1 or 0: isImage true and isVideo false bind 1 at index 10 and 0 at
    // index 11, and the query callables read them back with != 0.
    statement.b.bindLong(10, download.isImage ? 1 : 0);
    statement.b.bindLong(11, download.isVideo ? 1 : 0);
    statement.b.bindLong(12, download.createdAt);
    String metadata = download.metadata;
    if (metadata == null) {
      statement.b.bindNull(13);
    } else {
      statement.b.bindString(13, metadata);
    }
    statement.b.bindLong(14, download.downloadedBytes);
    statement.b.bindLong(15, download.totalSize);
    String status = download.status;
    if (status == null) {
      statement.b.bindNull(16);
    } else {
      statement.b.bindString(16, status);
    }
    // Segment counts are ints widened to long; a count of 12 binds as 12L.
    statement.b.bindLong(17, (long) download.totalSegments);
    statement.b.bindLong(18, (long) download.downloadedSegments);
    statement.b.bindLong(19, download.downloadedSegmentsFilePos);
    // The region fields are boxed Longs, so a missing region stays NULL and is kept apart from a
    // region that starts at 0 or measures 0.
    Long regionLength = download.regionLength;
    if (regionLength == null) {
      statement.b.bindNull(20);
    } else {
      statement.b.bindLong(20, regionLength.longValue());
    }
    Long regionStart = download.regionStart;
    if (regionStart == null) {
      statement.b.bindNull(21);
    } else {
      statement.b.bindLong(21, regionStart.longValue());
    }
    Long regionEnd = download.regionEnd;
    if (regionEnd == null) {
      statement.b.bindNull(22);
    } else {
      statement.b.bindLong(22, regionEnd.longValue());
    }
  }
}
