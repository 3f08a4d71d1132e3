/*
 * An RxJava BiConsumer that receives an activity result or an error from a cloud sign-in started
 * for a fragment. It reports success as null or failure as an Exception to a Function1, then
 * disposes the subscription held in an AtomicReference. Index 0 logs the throwable and sends an
 * exception that carries only the message, while index 1 attaches the throwable as the cause
 * instead of logging it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.petarmarijanovic.rxactivityresult.ActivityResult;

import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import app.logging.Timber;

public final class SignInResultHandler<T1, T2> implements io.reactivex.rxjava3.functions.BiConsumer<Object, Object> {
    public final int index;

    public SignInResultHandler(int i, Object obj, Object obj2, Object obj3) {
        this.index = i;
        this.callback = obj;
        this.fragment = obj2;
        this.resultRef = obj3;
    }

    public final Object callback;
    public final Object fragment;
    /**
     * An AtomicReference read only after the callback has run, and a null content is skipped.
     */
    public final Object resultRef;

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                ActivityResult signInResult = (ActivityResult) obj;
                Throwable th = (Throwable) obj2;
                // -1 is the RESULT_OK code of the sign-in activity
                if (signInResult == null || signInResult.getResultCode() != -1) {
                    ((Function1) this.callback).invoke(new Exception(((Fragment) this.fragment).getString(R.string.error_sign_in_cloud)));
                    // Logged after the callback. th is null when a result arrived with a code
                    // other than -1.
                    Timber.error(th);
                } else {
                    ((Function1) this.callback).invoke(null);
                }
                // Disposing here ends the subscription once one result has been handled.
                io.reactivex.rxjava3.disposables.Disposable cancellable = (io.reactivex.rxjava3.disposables.Disposable) ((AtomicReference) this.resultRef).get();
                if (cancellable != null) {
                    cancellable.dispose();
                }
                return;
            }
            case 1: {
                ActivityResult signInResult2 = (ActivityResult) obj;
                Throwable th2 = (Throwable) obj2;
                // The same test as index 0: a missing result or any code other than -1 counts as
                // failure.
                if (signInResult2 == null || signInResult2.getResultCode() != -1) {
                    ((Function1) this.callback).invoke(new Exception(((Fragment) this.fragment).getString(R.string.error_sign_in_cloud), th2));
                } else {
                    ((Function1) this.callback).invoke(null);
                }
                io.reactivex.rxjava3.disposables.Disposable cancellable2 = (io.reactivex.rxjava3.disposables.Disposable) ((AtomicReference) this.resultRef).get();
                if (cancellable2 != null) {
                    cancellable2.dispose();
                }
                return;
            }
            default: 
                throw null;
        }
    }
}
