/*
 * Handles a fetch2 Error for one of four owners, chosen by $r8$classId. Case 0 logs the error and
 * calls back with null. Case 1 reports a failed rename to its callback and stores a message on the
 * download. Cases 2 and 3 tell clients of an ERROR status for the pending update; only case 2 also
 * logs.
 */
package unnamed;

import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;

import app.download.control.DownloadController;
import app.download.control.RenameDownloadAction;
import app.download.control.UpdateArgs;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import app.logging.Timber;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadErrorHandler<R> implements Func {
    /**
     * Holds the owner, cast per branch to a Function1, a RenameDownloadAction or UpdateArgs.
     */
    public final Object $this_apply;
    public final int $r8$classId;

    public DownloadErrorHandler(int classId, Object obj) {
        this.$r8$classId = classId;
        this.$this_apply = obj;
    }

    @Override // Func
    public final void call(Object obj) {
        switch (this.$r8$classId) {
            case 0: {
                Error error = (Error) obj;
                Intrinsics.checkNotNullParameter(error, "it");
                Throwable th = error.throwable;
                Timber.error(th);
                ((Function1) this.$this_apply).invoke(null);
                return;
            }
            case 1: {
                Error error = (Error) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                ((RenameDownloadAction) this.$this_apply).callback.f(((RenameDownloadAction) this.$this_apply).downloadUpdate, null);
                RenameDownloadAction renameDownloadAction = (RenameDownloadAction) this.$this_apply;
                DownloadUpdate findDownload = renameDownloadAction.downloader.findDownload(renameDownloadAction.downloadId);
                // If the downloader no longer finds downloadId, only the callback above has been
                // informed.
                if (findDownload != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Could not rename file to ");
                    sb.append(new File(((RenameDownloadAction) this.$this_apply).newFile).getName());
                    sb.append(". ");
                    Throwable th = error.throwable;
                    String message;
                    // A missing throwable or message adds an empty string. For a new path
                    // "songs/a.mp3" and message "disk full", the text is "Could not rename file to
                    // a.mp3. disk full"; with no message it ends in ". ".
                    if (th == null || (message = th.getMessage()) == null) {
                        message = "";
                    }
                    sb.append(message);
                    findDownload.error = sb.toString();
                    // The text is set on the found DownloadUpdate before clients are notified, so
                    // they receive it with the ERROR status.
                    DownloadController.notifyClients(((RenameDownloadAction) this.$this_apply).downloader, DownloadStatus.ERROR, findDownload, null, 4);
                    return;
                }
                return;
            }
            case 2: {
                Error error = (Error) obj;
                Intrinsics.checkNotNullParameter(error, "error");
                UpdateArgs updateArgs = (UpdateArgs) this.$this_apply;
                DownloadUpdate downloadUpdate = updateArgs.update;
                if (downloadUpdate != null) {
                    // Clients are notified only when the args carry an update, but the throwable
                    // is logged in both cases.
                    DownloadController.notifyClients(updateArgs.service, DownloadStatus.ERROR, downloadUpdate, null, 4);
                }
                Throwable th = error.throwable;
                Timber.error(th);
                return;
            }
            case 3: {
                // Unlike case 2, this branch never logs the error; with a null update it does
                // nothing beyond the check.
                Intrinsics.checkNotNullParameter((Error) obj, "it");
                UpdateArgs updateArgs = (UpdateArgs) this.$this_apply;
                DownloadUpdate downloadUpdate = updateArgs.update;
                if (downloadUpdate != null) {
                    DownloadController.notifyClients(updateArgs.service, DownloadStatus.ERROR, downloadUpdate, null, 4);
                    return;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
