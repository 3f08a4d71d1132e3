/*
 * Receives the outcome of an asynchronous step as a Throwable that is null on success, and the
 * branch number picks which handler runs. Branch 0 passes the HlsDownloader and the throwable to a
 * two-argument callback. Branch 1 tells DownloadController clients that an update is QUEUED or
 * ERROR. Branch 2 finishes a cloud sign-in for a CloudFileListFragment. Branch 3 reports the Box
 * session to an optional callback. Branch 4 signs out of Box on failure or passes null on success.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.download.control.DownloadController;
import app.downloader.hls.HlsDownloader;
import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadUpdate;
import app.cloud.box.auth.BoxCloudDrive;
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import app.factory.library.cloud.CloudListFragment;
import com.code.domain.app.model.CloudDrive;
import com.flowiemusic.tiles.mp3.player.magictiles.R;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;

public final class ThrowableCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int branch;
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final Unit invoke(Throwable throwable) {
        int v = this.branch;
        if(v == 0) {
            ((Function2)this.secondArg).invoke(((HlsDownloader)this.firstArg), throwable);
            return Unit.INSTANCE;
        }
        if(v != 1) {
            if(v != 2) {
                if(v != 3) {
                    if(v != 4) {
                        throw null;
                    }
                    // Branch 4: on an error the callback goes to signOutSession along with the
                    // Context. On success the callback is called directly with null.
                    if(throwable != null) {
                        BoxCloudDrive.signOutSession(((Context)this.firstArg), ((Function1)this.secondArg));
                    }
                    else {
                        ((Function1)this.secondArg).invoke(null);
                    }
                    return Unit.INSTANCE;
                }
                // Branch 3: the callback may be null, and then nothing happens. The session is
                // read from the Context at call time and passed along with the throwable, which
                // may be null.
                Function2 function20 = (Function2)this.firstArg;
                if(function20 != null) {
                    function20.invoke(BoxCloudDrive.getSession(((Context)this.secondArg)), throwable);
                }
                return Unit.INSTANCE;
            }
            // Branch 2 clears the loading flag first, so the spinner stops whatever the outcome.
            CloudFileListFragment.viewModelOf(((CloudFileListFragment)this.secondArg)).getLoading().j(Boolean.FALSE);
            if(throwable == null) {
                // On success the shared sign-in states, if they exist, get a pair of this drive's
                // type and true. The file list is then reloaded.
                androidx.lifecycle.MutableLiveData states = CloudListFragment.signInStates;
                if(states != null) {
                    states.setValue(new Pair<>(((CloudDrive)this.firstArg).cloudDriveType, Boolean.TRUE));
                }
                ((CloudFileListFragment)this.secondArg).getViewModel().loadFiles();
                return Unit.INSTANCE;
            }
            FragmentActivity fragmentActivity0 = ((CloudFileListFragment)this.secondArg).getActivity();
            if(fragmentActivity0 != null) {
                // A throwable with no message falls back to the generic sign-in error string. No
                // toast is shown when the fragment has no activity.
                String s = throwable.getMessage();
                if(s == null) {
                    String s1 = ((CloudFileListFragment)this.secondArg).getString(R.string.error_sign_in_cloud);
                    Intrinsics.checkNotNullExpressionValue(s1, "getString(R.string.error_sign_in_cloud)");
                    s = s1;
                }
                app.util.ToastKt.showToastText(fragmentActivity0, s);
            }
            return Unit.INSTANCE;
        }
        // Branch 1: success puts the update back in the QUEUED state.
        if(throwable == null) {
            DownloadController.notifyClients$default(((DownloadController)this.firstArg), DownloadStatus.QUEUED, ((DownloadUpdate)this.secondArg), null, 4);
            return Unit.INSTANCE;
        }
        ((DownloadUpdate)this.secondArg).error = throwable.getMessage();
        DownloadController.notifyClients$default(((DownloadController)this.firstArg), DownloadStatus.ERROR, ((DownloadUpdate)this.secondArg), null, 4);
        Timber.error(throwable);
        return Unit.INSTANCE;
    }

    public ThrowableCallback(int v, Object object0, Object object1) {
        super(1);
        this.branch = v;
        this.firstArg = object0;
        this.secondArg = object1;
    }
}
