/*
 * Counts down media scanner completions over a list of pending paths and calls onComplete with
 * true once the list is empty. Kind 0 keeps the paths in the $toScanFiles list of a
 * ScanPathsAction; kind 1 is given the list directly. The shared AtomicBoolean is set before
 * onComplete runs, so later callbacks that find the list empty skip the call.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.media.store.ScanPathsAction;
import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    // Selects where the pending paths are kept.
    public final int kind;
    public final Object owner;
    public final Object done;
    public final Object onComplete;

    public MediaScanCompletionListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.done = obj2;
        this.onComplete = obj3;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((List) this.owner).remove(str);
                // Removing a path the list does not hold changes nothing, so a repeated or unknown
                // path only triggers the emptiness check again.
                if (((List) this.owner).isEmpty() && !((AtomicBoolean) this.done).get()) {
                    ((AtomicBoolean) this.done).set(true);
                    ((Function1) this.onComplete).invoke(Boolean.TRUE);
                    return;
                }
                return;
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        ((ScanPathsAction) this.owner).$toScanFiles.remove(str);
        if (((ScanPathsAction) this.owner).$toScanFiles.isEmpty() && !((AtomicBoolean) this.done).get()) {
            ((AtomicBoolean) this.done).set(true);
            ((Function1) this.onComplete).invoke(Boolean.TRUE);
        }
    }
}
