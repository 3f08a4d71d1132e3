/*
 * A Function2 over a list of download updates and a summary, where the index picks the reaction.
 * Index 0 passes the list to a Function1, and indexes 1 and 2 refresh the download notification.
 * Indexes 3 and 4 finish a rename: they ask the media scanner to scan the old path and the
 * looked-up download's path, then call the rename's callback with the original update and the
 * looked-up one. No branch uses the summary argument.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import app.download.control.DownloadCompletionListener;
import app.download.control.DownloadController;
import app.download.control.RenameDownloadAction;
import app.download.control.RenameFileCallback;
import app.download.inject.MediaScanListener;
import com.code.app.downloader.model.DownloadSummary;
import com.code.app.downloader.model.DownloadUpdate;
import com.tonyodev.fetch2.database.DownloadInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ListUpdateHandler extends Lambda<Unit> implements Function2<List<? extends DownloadUpdate>, DownloadSummary, Unit> {
    public final int index;

    public ListUpdateHandler(int i, Object obj) {
        super(2);
        this.index = i;
        this.state = obj;
    }

    /**
     * Cast per branch to a Function1, a DownloadController, a RenameFileCallback or a
     * DownloadCompletionListener.
     */
    public final Object state;

    @Override
    public final Unit invoke(List<? extends DownloadUpdate> list, DownloadSummary summary) {
        switch (this.index) {
            // Only the list is passed on, and the summary is dropped.
            case 0: {
                ((Function1) this.state).invoke(list);
                return Unit.INSTANCE;
            }
            case 1: {
                DownloadController.updateNotification((DownloadController) this.state);
                return Unit.INSTANCE;
            }
            // Makes the same call as index 1.
            case 2: {
                DownloadController.updateNotification((DownloadController) this.state);
                return Unit.INSTANCE;
            }
            case 3: {
                RenameFileCallback renameFileCallback = (RenameFileCallback) this.state;
                // Looks up the download by id. The result is null if the controller no longer
                // knows the download, and then only the old path is scanned.
                DownloadUpdate findDownload = renameFileCallback.controller.findDownload(renameFileCallback.downloadId);
                String path = renameFileCallback.oldFile;
                if (path != null) {
                    Context context = DownloadController.getContext(renameFileCallback.controller);
                    // scanFile is asynchronous, and the shared MediaScanListener receives its
                    // completion. Scanning the old path lets the media store update its entry for
                    // the location the file left.
                    MediaScannerConnection.scanFile(context, new String[]{path}, null, MediaScanListener.instance);
                }
                if (findDownload != null) {
                    String path2 = findDownload.downloadFile;
                    if (path2 != null) {
                        Context context2 = DownloadController.getContext(renameFileCallback.controller);
                        MediaScannerConnection.scanFile(context2, new String[]{path2}, null, MediaScanListener.instance);
                    }
                }
                // The callback runs once both scans are requested, not once they finish. It gets
                // the original update and the looked-up one, which may be null.
                renameFileCallback.callback.invoke(renameFileCallback.downloadUpdate, findDownload);
                return Unit.INSTANCE;
            }
            case 4: {
                DownloadCompletionListener downloadCompletionListener = (DownloadCompletionListener) this.state;
                // The id of the completed Fetch DownloadInfo is used to find the matching update
                // in the owner's controller.
                DownloadUpdate findDownload2 = downloadCompletionListener.owner.downloader.findDownload(((DownloadInfo) downloadCompletionListener.download).id);
                if (findDownload2 != null) {
                    String path3 = findDownload2.downloadFile;
                    if (path3 != null) {
                        // Here the looked-up path is scanned before the old one, the reverse of
                        // index 3. The scans are asynchronous either way.
                        Context context3 = DownloadController.getContext(downloadCompletionListener.owner.downloader);
                        MediaScannerConnection.scanFile(context3, new String[]{path3}, null, MediaScanListener.instance);
                    }
                }
                RenameDownloadAction renameDownloadAction = downloadCompletionListener.owner;
                String path4 = renameDownloadAction.oldFile;
                if (path4 != null) {
                    Context context4 = DownloadController.getContext(renameDownloadAction.downloader);
                    MediaScannerConnection.scanFile(context4, new String[]{path4}, null, MediaScanListener.instance);
                }
                RenameDownloadAction renameDownloadAction2 = downloadCompletionListener.owner;
                // Reports to the rename's callback with the stored update and the looked-up one,
                // which may be null.
                renameDownloadAction2.callback.invoke(renameDownloadAction2.downloadUpdate, findDownload2);
                return Unit.INSTANCE;
            }
            default: 
                throw null;
        }
    }
}
