package unnamed;

import app.download.control.DownloadController;
import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;
import kotlin.jvm.internal.Intrinsics;

/**
 * Types 0 and 1 run the same error steps. Any other type throws NullPointerException.
 */
public final class DownloadErrorHandler2<R> implements e3.k0.b.n {
    public final int type;
    public final Object controller;
    public final Object update;

    public DownloadErrorHandler2(int type, Object controller, Object update) {
        this.type = type;
        this.controller = controller;
        this.update = update;
    }

    @Override
    public final void a(Object obj) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                e3.k0.a.d error = (e3.k0.a.d) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                DownloadUpdate downloadUpdate = (DownloadUpdate) this.update;
                Throwable th = error.throwable;
                // A null throwable leaves a null message on the update instead of failing.
                downloadUpdate.error = th != null ? th.getMessage() : null;
                // The message is stored before notifying, so clients receive it with the ERROR
                // status.
                DownloadController.notifyClients$default((DownloadController) this.controller, DownloadStatus.ERROR, (DownloadUpdate) this.update, null, 4);
                // The throwable is passed on only after clients are notified, even when it is
                // null.
                s3.a.d.d.d(error.throwable);
                return;
            }
            throw null;
        }
        e3.k0.a.d error2 = (e3.k0.a.d) obj;
        Intrinsics.checkNotNullParameter(error2, "error");
        DownloadUpdate downloadUpdate2 = (DownloadUpdate) this.update;
        Throwable th2 = error2.throwable;
        downloadUpdate2.error = th2 != null ? th2.getMessage() : null;
        DownloadController.notifyClients$default((DownloadController) this.controller, DownloadStatus.ERROR, (DownloadUpdate) this.update, null, 4);
        s3.a.d.d.d(error2.throwable);
    }
}
