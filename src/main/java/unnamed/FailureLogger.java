/*
 * Reports a failed Google Play services Task by logging its exception through Timber; two shared
 * instances cover kinds 0 and 1.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;
import app.logging.Timber;

public final class FailureLogger implements OnFailureListener {
    public static final FailureLogger IGNORING = new FailureLogger(0);
    public static final FailureLogger LOGGING = new FailureLogger(1);
    public final int kind;

    public FailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Both kinds do the same logging; any other kind throws NullPointerException when a
        // failure arrives.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(exception, "it");
                Timber.error(exception);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(exception, "it");
                Timber.error(exception);
                return;
            default:
                throw null;
        }
    }
}
