package unnamed;

import app.notification.CoroutineUtils;
import app.util.EmitterAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 treats function as a Function0 whose result is emitted once. Kind 1 treats it as a
 * Function1 that receives an EmitterAction wrapping the emitter.
 */
public final class CallableEmitter<T> implements h3.a.j.b.d<T> {
    public final int kind;
    public final Object function;

    @Override
    public final void a(h3.a.j.b.c<T> emitter) {
        int i = this.kind;
        if (i == 0) {
            Intrinsics.checkNotNullExpressionValue(emitter, "emitter");
            h3.a.j.f.e.a.e<T> emitterImpl = (h3.a.j.f.e.a.e) emitter;
            // f() is checked before the call and again after it. If it is true at either point,
            // nothing is emitted.
            if (!emitterImpl.f()) {
                try {
                    Object value = ((Function0) this.function).invoke();
                    if (!emitterImpl.f()) {
                        emitter.b((T) value);
                        emitter.a();
                    }
                } catch (Throwable t) {
                    // A throwable goes to CoroutineUtils.onError whenever f() is true or j returns
                    // false, so it is always handled by one of them.
                    if (!(emitterImpl.f() || emitterImpl.j(t))) {
                        CoroutineUtils.onError(t);
                    }
                }
            }
        } else if (i == 1) {
            Intrinsics.checkNotNullExpressionValue(emitter, "emitter");
            h3.a.j.f.e.a.e<T> emitterImpl = (h3.a.j.f.e.a.e) emitter;
            if (!emitterImpl.f()) {
                try {
                    // In kind 1, emitting is left to the function; nothing is sent unless it uses
                    // the wrapper.
                    EmitterAction emitterAction = new EmitterAction(emitter);
                    ((Function1) this.function).invoke(emitterAction);
                } catch (Throwable t) {
                    if (!(emitterImpl.f() || emitterImpl.j(t))) {
                        CoroutineUtils.onError(t);
                    }
                }
            }
        } else {
            throw null;
        }
    }

    public CallableEmitter(int kind, Object function) {
        this.kind = kind;
        this.function = function;
    }
}
