package unnamed;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs against the owner's handler for a list of download ids. ClassId 0 cancels, 1 passes the
 * downloads to handler.j, 2 marks them REMOVED.
 */
public final class DownloadCancelTask extends k3.t.c.l implements k3.t.b.a<List<? extends Download>> {
    public final Object $ids;
    public final int $r8$classId;
    public final Object this$0;

    @Override // k3.t.b.a
    public final List<? extends Download> invoke() {
        switch (this.$r8$classId) {
            case 0: {
                e3.k0.a.a0.b handler = ((e3.k0.a.a0.s) this.this$0).j;
                List<Integer> ids = (List) this.$ids;
                // If the owner's j field is null, each case throws NullPointerException instead of
                // returning a list.
                if (handler != null) {
                    k3.t.c.k.f(ids, "ids");
                    List<DownloadInfo> downloads = k3.o.h.h(handler.g.M(ids));
                    // handler.b sees the whole fetched list, including downloads the filter below
                    // then skips.
                    handler.b(downloads);
                    ArrayList<DownloadInfo> cancelled = new ArrayList<>();
                    for (DownloadInfo downloadInfo : downloads) {
                        k3.t.c.k.f(downloadInfo, "download");
                        // downloads whose status has ordinal 0, 4 or 6 are left as they are
                        int ordinal = downloadInfo.status.ordinal();
                        if (ordinal != 0 && ordinal != 4 && ordinal != 6) {
                            downloadInfo.u(e3.k0.a.w.CANCELLED);
                            downloadInfo.k(e3.k0.a.e0.b.d_2);
                            // Only downloads actually changed are collected, and only those go to
                            // l0 and are returned. Ids matching nothing, or only skipped statuses,
                            // give an empty list.
                            cancelled.add(downloadInfo);
                        }
                    }
                    handler.g.l0(cancelled);
                    return cancelled;
                }
                throw null;
            }
            case 1: {
                e3.k0.a.a0.b handler = ((e3.k0.a.a0.s) this.this$0).j;
                List<Integer> ids = (List) this.$ids;
                if (handler != null) {
                    k3.t.c.k.f(ids, "ids");
                    List<DownloadInfo> downloads = k3.o.h.h(handler.g.M(ids));
                    handler.j(downloads);
                    return downloads;
                }
                throw null;
            }
            case 2: {
                e3.k0.a.a0.b handler = ((e3.k0.a.a0.s) this.this$0).j;
                List<Integer> ids = (List) this.$ids;
                if (handler != null) {
                    k3.t.c.k.f(ids, "ids");
                    List<DownloadInfo> downloads = k3.o.h.h(handler.g.M(ids));
                    handler.b(downloads);
                    // h0 gets the whole list before any status is set to REMOVED or the listener
                    // is told.
                    handler.g.h0(downloads);
                    for (DownloadInfo downloadInfo : downloads) {
                        downloadInfo.u(e3.k0.a.w.REMOVED);
                        // The listener is fetched again for each download and may be null; that
                        // download is then not announced.
                        e3.k0.a.a0.u<DownloadInfo> listener = handler.g.g0();
                        if (listener != null) {
                            listener.a(downloadInfo);
                        }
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
