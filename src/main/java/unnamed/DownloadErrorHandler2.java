/*
 * Handles a fetch2 download error for one DownloadUpdate. It stores the message of the error's
 * throwable on the update, or null when there is no throwable, and tells the DownloadController's
 * clients that the status is ERROR. It then logs the throwable. Types 0 and 1 run the same steps;
 * any other value ends in a thrown exception.
 */
package unnamed;

import app.download.control.DownloadController;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;
import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;
import kotlin.jvm.internal.Intrinsics;
import app.logging.Timber;

public final class DownloadErrorHandler2<R> implements Func {
    public final int type;
    public final Object controller;
    public final Object update;

    public DownloadErrorHandler2(int type, Object controller, Object update) {
        this.type = type;
        this.controller = controller;
        this.update = update;
    }

    @Override
    public final void call(Object obj) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                Error error = (Error) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                DownloadUpdate downloadUpdate = (DownloadUpdate) this.update;
                Throwable th = error.throwable;
                // The message is stored before notifying, so clients receive the update with its
                // error text already set.
                downloadUpdate.error = th != null ? th.getMessage() : null;
                // The 4 tells notifyClients$default to use the default for its third parameter, so
                // the null passed there is not used.
                DownloadController.notifyClients$default((DownloadController) this.controller, DownloadStatus.ERROR, (DownloadUpdate) this.update, null, 4);
                Timber.error(error.throwable);
                return;
            }
            throw null;
        }
        Error error2 = (Error) obj;
        Intrinsics.checkNotNullParameter(error2, "error");
        DownloadUpdate downloadUpdate2 = (DownloadUpdate) this.update;
        Throwable th2 = error2.throwable;
        downloadUpdate2.error = th2 != null ? th2.getMessage() : null;
        DownloadController.notifyClients$default((DownloadController) this.controller, DownloadStatus.ERROR, (DownloadUpdate) this.update, null, 4);
        Timber.error(error2.throwable);
    }
}
