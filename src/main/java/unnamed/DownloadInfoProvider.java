/*
 * Produces a new DownloadInfo filled from the download held by a task. It reads either a
 * DownloadItem (kind 0) or a DownloadTask (kind 1), and the task must have a non-null controller.
 * Each call builds a separate object, so results from different calls are never shared.
 */
package unnamed;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.database.DownloadInfo;

import app.downloader.controller.DownloadController;
import app.downloader.task.DownloadItem;
import app.downloader.task.DownloadTask;
import app.notification.CoroutineUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadInfoProvider extends Lambda<DownloadInfo> implements Function0<DownloadInfo> {
    // Selects which kind of download task this instance reads from.
    public final int kind;
    public final Object task;

    public DownloadInfoProvider(int i, Object obj) {
        super(0);
        this.kind = i;
        this.task = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final DownloadInfo invoke() {
        switch (this.kind) {
            case 0:
                DownloadItem downloadItem = (DownloadItem) this.task;
                Download download = downloadItem.download;
                DownloadController downloadController = downloadItem.controller;
                // The controller is only checked for null and is not used otherwise; without one,
                // the call throws a NullPointerException instead of returning.
                if (downloadController != null) {
                    // A new DownloadInfo is passed with the task's download to copyInfo before
                    // being returned.
                    DownloadInfo downloadInfo = new DownloadInfo();
                    CoroutineUtils.copyInfo(download, downloadInfo);
                    return downloadInfo;
                }
                throw null;
            case 1:
                // Same steps as kind 0, but reading the download and controller from a
                // DownloadTask.
                DownloadTask downloadTask = (DownloadTask) this.task;
                Download download2 = downloadTask.download;
                DownloadController downloadController2 = downloadTask.controller;
                if (downloadController2 != null) {
                    DownloadInfo downloadInfo2 = new DownloadInfo();
                    CoroutineUtils.copyInfo(download2, downloadInfo2);
                    return downloadInfo2;
                }
                throw null;
            default:
                throw null;
        }
    }
}
