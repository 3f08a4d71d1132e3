/*
 * A two-argument callback that takes a MediaData list and a Throwable, ignores both, and returns
 * Unit. The three shared instances behave the same, so a result or an error passed to any of them
 * has no effect. A kind other than 0, 1 or 2 throws NullPointerException.
 */
package unnamed;

import com.code.domain.app.model.MediaData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoringCallback
extends Lambda<Unit>
implements Function2<List<? extends MediaData>, Throwable, Unit> {
    public static final ErrorIgnoringCallback CALLBACK_A = new ErrorIgnoringCallback(0);
    public static final ErrorIgnoringCallback CALLBACK_B = new ErrorIgnoringCallback(1);
    public static final ErrorIgnoringCallback CALLBACK_C = new ErrorIgnoringCallback(2);
    public final int kind;

    public ErrorIgnoringCallback(int n) {
        super(2);
        this.kind = n;
    }

    @Override
    public final Unit invoke(List<? extends MediaData> list, Throwable throwable) {
        switch (this.kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
