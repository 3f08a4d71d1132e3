/*
 * A Function1 over a Throwable that continues a cloud sign-in flow. With no error it goes on using
 * the stored context, fragment, request code and callback; with an error it logs the error and
 * reports it to the callback. Index 0 refreshes a Box session and index 1 starts Dropbox sign-in,
 * and both share the same error path.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.cloud.box.auth.BoxCloudDrive;
import app.auth.dropbox.DropboxAuthProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;

public final class FragmentCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int index;

    public FragmentCallback(int i, int i2, Object obj, Object obj2, Object obj3) {
        super(1);
        this.index = i;
        this.requestCode = i2;
        this.context = obj;
        this.fragment = obj2;
        this.callback = obj3;
    }

    /**
     * Passed on unchanged to the refresh or sign-in call.
     */
    public final int requestCode;
    public final Object context;
    public final Object fragment;
    /**
     * A Function2 that may be null. On error it receives null as its first argument and the
     * throwable as its second.
     */
    public final Object callback;

    @Override
    public final Unit invoke(Throwable th) {
        switch (this.index) {
            case 0: {
                // A null throwable means the earlier step succeeded, so the next step goes ahead
                // with the stored arguments.
                if (th == null) {
                    BoxCloudDrive.Companion.refreshSession((Context) this.context, (Fragment) this.fragment, this.requestCode, (Function2) this.callback);
                } else {
                    Timber.error(th);
                    Function2 function2 = (Function2) this.callback;
                    // With no callback, the error is only logged.
                    if (function2 != null) {
                        function2.invoke(null, th);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (th == null) {
                    DropboxAuthProvider.uiHelper.signIn((Context) this.context, (Fragment) this.fragment, this.requestCode, (Function2) this.callback);
                } else {
                    Timber.error(th);
                    Function2 function22 = (Function2) this.callback;
                    if (function22 != null) {
                        function22.invoke(null, th);
                    }
                }
                return Unit.INSTANCE;
            }
            default: 
                throw null;
        }
    }
}
