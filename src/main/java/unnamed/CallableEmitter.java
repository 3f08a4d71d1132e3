/*
 * Adapts a Kotlin function into an RxJava FlowableOnSubscribe, so each subscription runs the
 * function against that subscriber's emitter. Kind 0 turns a no-argument function's return value
 * into one item followed by completion. Kind 1 hands the emitter, wrapped in EmitterAction, to a
 * one-argument function that does its own emitting.
 */
package unnamed;

import app.util.EmitterAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

public final class CallableEmitter<T> implements FlowableOnSubscribe<T> {
    public final int kind;
    /**
     * Holds a Function0 for kind 0 or a Function1 for kind 1. The cast sits inside the try, so a
     * function of the wrong type ends in the catch like any other throwable.
     */
    public final Object function;

    @Override
    public final void subscribe(FlowableEmitter<T> emitter) {
        int i = this.kind;
        if (i == 0) {
            Intrinsics.checkNotNullExpressionValue(emitter, "emitter");
            FlowableEmitter<T> emitterImpl = emitter;
            // isCancelled() is checked before the call and again after it. If it is true at either point,
            // nothing is emitted.
            if (!emitterImpl.isCancelled()) {
                try {
                    Object value = ((Function0) this.function).invoke();
                    if (!emitterImpl.isCancelled()) {
                        emitter.onNext((T) value);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    // A throwable goes to RxJavaPlugins.onError whenever isCancelled() is true or tryOnError returns
                    // false, so it is always handled by one of them.
                    if (!(emitterImpl.isCancelled() || emitterImpl.tryOnError(t))) {
                        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
                    }
                }
            }
        } else if (i == 1) {
            Intrinsics.checkNotNullExpressionValue(emitter, "emitter");
            FlowableEmitter<T> emitterImpl = emitter;
            if (!emitterImpl.isCancelled()) {
                try {
                    // Nothing is emitted or completed here. Whatever reaches the subscriber comes
                    // from the function through the wrapper, and cancellation is checked only
                    // before the function runs.
                    EmitterAction emitterAction = new EmitterAction(emitter);
                    ((Function1) this.function).invoke(emitterAction);
                } catch (Throwable t) {
                    if (!(emitterImpl.isCancelled() || emitterImpl.tryOnError(t))) {
                        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(t);
                    }
                }
            }
        } else {
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }

    public CallableEmitter(int kind, Object function) {
        this.kind = kind;
        this.function = function;
    }
}
