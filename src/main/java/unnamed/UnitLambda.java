/*
 * Shared Function0 instances that do nothing. Each index from 0 to 11 just returns Unit, so the
 * static slots serve as empty callbacks wherever an action is required. Any other index throws
 * NullPointerException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitLambda extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Created once at class load, so callers share these instances instead of building new ones.
     */
    public static final UnitLambda SLOT_0 = new UnitLambda(0);
    public static final UnitLambda SLOT_1 = new UnitLambda(1);
    public static final UnitLambda SLOT_2 = new UnitLambda(2);
    public static final UnitLambda SLOT_3 = new UnitLambda(3);
    public static final UnitLambda SLOT_4 = new UnitLambda(4);
    public static final UnitLambda SLOT_5 = new UnitLambda(5);
    public static final UnitLambda SLOT_6 = new UnitLambda(6);
    public static final UnitLambda SLOT_7 = new UnitLambda(7);
    public static final UnitLambda SLOT_8 = new UnitLambda(8);
    public static final UnitLambda SLOT_9 = new UnitLambda(9);
    public static final UnitLambda SLOT_10 = new UnitLambda(10);
    public static final UnitLambda SLOT_11 = new UnitLambda(11);
    // The reward profile's redeem request: nothing to do when the user picks later.
    public static final UnitLambda REWARD_CALLBACK = new UnitLambda(0);
    /**
     * Read only in invoke, where all 12 valid values give the same result.
     */
    public final int index;

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            case 5: {
                return Unit.INSTANCE;
            }
            case 6: {
                return Unit.INSTANCE;
            }
            case 7: {
                return Unit.INSTANCE;
            }
            case 8: {
                return Unit.INSTANCE;
            }
            case 9: {
                return Unit.INSTANCE;
            }
            case 10: {
                return Unit.INSTANCE;
            }
            case 11: {
                return Unit.INSTANCE;
            }
            default: 
                throw null;
        }
    }

    /**
     * super(0) gives the Lambda base an arity of zero.
     */
    public UnitLambda(int i) {
        super(0);
        this.index = i;
    }
}
