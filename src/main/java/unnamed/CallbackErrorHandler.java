/*
 * Routes the outcome of an earlier step, given as a Throwable that is null on success, to one of
 * three owners chosen by $r8$classId. For Google and OneDrive, success starts the sign-in with the
 * arguments stored on the owner. Failure logs the error and passes it to the owner's callback. For
 * the cloud list, success reloads the fragment's view model and failure shows an error toast.
 */
package unnamed;

import android.content.Context;

import app.auth.google.GoogleAuthProvider;
import app.auth.google.GoogleAuthTokenCallback;
import app.di.factory.viewmodel.common.OneDriveAuthenticator;
import app.di.factory.viewmodel.common.SignInDialogLambda;
import app.factory.library.cloud.CloudListFragment;
import app.factory.library.cloud.SignInClickAction;
import com.flowiemusic.tiles.mp3.player.magictiles.R;
import app.logging.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CallbackErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    /**
     * $callback must be an instance of the type that the selected branch casts it to, or the cast
     * throws ClassCastException.
     */
    public final Object $callback;
    public final int $r8$classId;

    @Override
    public final Unit invoke(Throwable th) {
        switch (this.$r8$classId) {
            case 0: {
                Throwable error = th;
                if (error == null) {
                    // On success, the context, fragment, request code, silent flag and callback
                    // are taken from the owner and passed to signIn. The callback is not invoked
                    // here.
                    GoogleAuthProvider.helper.signIn(((GoogleAuthTokenCallback) this.$callback).context, ((GoogleAuthTokenCallback) this.$callback).fragment, ((GoogleAuthTokenCallback) this.$callback).requestCode, ((GoogleAuthTokenCallback) this.$callback).silentSignIn, ((GoogleAuthTokenCallback) this.$callback).callback);
                } else {
                    Timber.error(error);
                    Function2 callback = ((GoogleAuthTokenCallback) this.$callback).callback;
                    // The owner's callback may be null; the error has then only been handed to
                    // Timber.error.
                    if (callback != null) {
                        // The callback gets null as its first argument and the error as its
                        // second.
                        Unit result = (Unit) callback.invoke(null, error);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = th;
                if (error == null) {
                    // The same path as case 0, but for OneDrive: the context, fragment, request
                    // message and callback come from the SignInDialogLambda.
                    OneDriveAuthenticator.Companion.signIn(((SignInDialogLambda) this.$callback).$context, ((SignInDialogLambda) this.$callback).$fragment, ((SignInDialogLambda) this.$callback).$requestMessage, ((SignInDialogLambda) this.$callback).$callback);
                } else {
                    Timber.error(error);
                    Function2 callback = ((SignInDialogLambda) this.$callback).$callback;
                    if (callback != null) {
                        Unit result = (Unit) callback.invoke(null, error);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2:
                if (th == null) {
                    // On success, the list's view model reloads and no toast is shown.
                    CloudListFragment.getViewModelOf(((SignInClickAction) this.$callback).this$0).reload();
                } else {
                    Context context = ((SignInClickAction) this.$callback).this$0.getContext();
                    // A fragment without a context skips the error toast, so this branch then
                    // reports the failure nowhere.
                    if (context != null) {
                        app.util.ToastKt.showToast(context, R.string.error_sign_out_cloud);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any classId other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }

    public CallbackErrorHandler(int classId, Object obj) {
        super(1);
        this.$r8$classId = classId;
        this.$callback = obj;
    }
}
