/*
 * Turns one HLSDownload into the 23 bound values of an update keyed by uid. b() supplies the SQL,
 * and d() fills placeholders 1 to 22 in the same column order as the insert adapter, then places
 * the uid again at 23 for the WHERE clause. The update-all callable hands it the entity array
 * through g().
 */
package app.downloader.hls.dao;

import app.downloader.hls.model.HLSDownload;

import d3.c0.z;

public class HlsDownloadUpdateAdapter extends d3.c0.d<HLSDownload> {
  /**
   * The dao argument is not kept; only the database handle reaches the superclass.
   */
  public HlsDownloadUpdateAdapter(HlsDownloadDatabase dao, z database) {
    super(database);
  }

  /**
   * OR ABORT means a constraint violation stops this statement and backs out its change; a uid
   * that matches no row updates nothing and is not an error.
   */
  @Override
  public String b() {
    return "UPDATE OR ABORT `HLSDownload` SET `uid` = ?,`url` = ?,`orig_url` = ?,`title` = ?,`file` = ?,`thumbnail` = ?,`group_uid` = ?,`group_title` = ?,`mime_type` = ?,`isImage` = ?,`isVideo` = ?,`createdAt` = ?,`metadata` = ?,`downloadedBytes` = ?,`totalSize` = ?,`status` = ?,`totalSegments` = ?,`downloadedSegments` = ?,`downloadedSegmentsFilePos` = ?,`regionLength` = ?,`regionStart` = ?,`regionEnd` = ? WHERE `uid` = ?";
  }

  /**
   * Nullable String and Long fields bind SQL NULL when absent, matching how the insert adapter
   * writes them.
   */
  @Override
  public void d(d3.e0.a.f.i statement, HLSDownload download) {
    // The uid is bound both here and at 23 from the same field, so the SET leaves it unchanged:
    // uid 7 binds 7 at 1 and at 23, which rewrites row 7 in place.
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
    // Booleans bind as 1 or 0, and the reading callables turn them back with != 0.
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
    statement.b.bindLong(17, (long) download.totalSegments);
    statement.b.bindLong(18, (long) download.downloadedSegments);
    statement.b.bindLong(19, download.downloadedSegmentsFilePos);
    // A missing region stays NULL rather than 0, so it stays distinct from a zero-length region.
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
    // WHERE `uid` = ?
    statement.b.bindLong(23, (long) download.uid);
  }
}
