package unnamed;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs against the owner's Fetch for a list of download ids. ClassId 0 cancels, 1 deletes the
 * downloads, 2 marks them REMOVED.
 */
public final class DownloadCancelTask extends Lambda<List<? extends Download>> implements Function0<List<? extends Download>> {
    public final Object $ids;
    public final int $r8$classId;
    public final Object this$0;

    @Override
    public final List<? extends Download> invoke() {
        switch (this.$r8$classId) {
            case 0: {
                FetchImpl handler = (FetchImpl) this.this$0;
                List<Integer> ids = (List) this.$ids;
                // A null owner makes each case throw NullPointerException instead of returning a
                // list.
                if (handler != null) {
                    Intrinsics.checkParameterIsNotNull(ids, "ids");
                    List<DownloadInfo> downloads = handler.get(ids);
                    // Every fetched download is stopped if running, including downloads the filter
                    // below then skips.
                    handler.cancelDownloadsIfDownloading(downloads);
                    ArrayList<DownloadInfo> cancelled = new ArrayList<>();
                    for (DownloadInfo downloadInfo : downloads) {
                        Intrinsics.checkParameterIsNotNull(downloadInfo, "download");
                        // downloads whose status has ordinal 0, 4 or 6 are left as they are
                        int ordinal = downloadInfo.status.ordinal();
                        if (ordinal != 0 && ordinal != 4 && ordinal != 6) {
                            downloadInfo.setStatus(Status.CANCELLED);
                            downloadInfo.setError(Error.NONE);
                            // Only downloads actually changed are collected, and only those are
                            // saved and returned. Ids matching nothing, or only skipped statuses,
                            // give an empty list.
                            cancelled.add(downloadInfo);
                        }
                    }
                    handler.update(cancelled);
                    return cancelled;
                }
                throw null;
            }
            case 1: {
                FetchImpl handler = (FetchImpl) this.this$0;
                List<Integer> ids = (List) this.$ids;
                if (handler != null) {
                    Intrinsics.checkParameterIsNotNull(ids, "ids");
                    List<DownloadInfo> downloads = handler.deleteDownloads(ids);
                    return downloads;
                }
                throw null;
            }
            case 2: {
                FetchImpl handler = (FetchImpl) this.this$0;
                List<Integer> ids = (List) this.$ids;
                if (handler != null) {
                    Intrinsics.checkParameterIsNotNull(ids, "ids");
                    List<DownloadInfo> downloads = handler.get(ids);
                    handler.cancelDownloadsIfDownloading(downloads);
                    // The whole list leaves the store before any status is set to REMOVED.
                    handler.deleteFromList(downloads);
                    for (DownloadInfo downloadInfo : downloads) {
                        downloadInfo.setStatus(Status.REMOVED);
                    }
                    return downloads;
                }
                throw null;
            }
            default:
                throw null;
        }
    }

    public DownloadCancelTask(int classId, Object owner, Object ids) {
        super(0);
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.$ids = ids;
    }
}
