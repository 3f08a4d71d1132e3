/*
 * A Kotlin Function1 that takes a possibly null Throwable, ignores it, and by index either cancels
 * a Job or withdraws a Runnable through removeCallbacks. The holder and handle are cast
 * differently in each branch.
 */
package unnamed;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;

public final class ErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final int index;

    public ErrorCallback(int i, Object obj, Object obj2) {
        super(1);
        this.index = i;
        this.holder = obj;
        this.handle = obj2;
    }

    public final Object holder;
    public final Object handle;

    @Override
    public final Unit invoke(Throwable th) {
        switch (this.index) {
            // Cancels the Job held in handle with no cancellation cause.
            case 0: {
                ((Job) this.handle).cancel((java.util.concurrent.CancellationException) null);
                return Unit.INSTANCE;
            }
            // Withdraws the handle Runnable by calling removeCallbacks on the holder's e, so it
            // does not run later.
            case 1: {
                ((l3.a.k2.a) this.holder).e.removeCallbacks((Runnable) this.handle);
                return Unit.INSTANCE;
            }
            default: 
                throw null;
        }
    }
}
