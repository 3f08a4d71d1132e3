/*
 * Runs one of two actions on a Boolean result, chosen by the branch number given at construction;
 * owner is cast to the type that branch needs. With branch 0, a true value unbinds every
 * registered DownloadServiceConnection, empties that registry and stops the service held by a
 * DownloadService.Binder. With branch 1, a false value hides the loading state of a
 * CloudFileListFragment.
 */
package unnamed;

import app.download.control.DownloadServiceConnection;
import com.code.app.downloader.manager.DownloadService;
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int branch;
    public final Object owner;

    @Override
    public final Unit invoke(Boolean value) {
        if(this.branch != 0) {
            if(this.branch != 1) {
                throw null;
            }
            if(value.booleanValue()) {
                return Unit.INSTANCE;
            }
            CloudFileListFragment.hideLoading(((CloudFileListFragment)this.owner));
        }
        else if(value.booleanValue()) {
            DownloadServiceConnection downloadServiceConnection0 = DownloadServiceConnection.nullInstance;
            for(Object object1: DownloadServiceConnection.connections) {
                ((DownloadServiceConnection)object1).unbind();
            }
            // The list is cleared only after the loop ends, so the loop never changes the list it
            // is walking.
            DownloadServiceConnection.connections.clear();
            DownloadService.stopService(((DownloadService.Binder)this.owner).service);
        }
        return Unit.INSTANCE;
    }

    public BooleanCallback(int v, Object object0) {
        super(1);
        this.branch = v;
        this.owner = object0;
    }
}
