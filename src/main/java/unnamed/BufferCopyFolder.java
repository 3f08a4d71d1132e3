/*
 * Provides two fold steps over a coroutine context that save and restore per-thread state for each
 * ThreadContextElement. They carry a state object whose array a holds one saved value per such
 * element and whose counter b is the next slot. The instance with direction 1 calls
 * updateThreadContext and stores each returned old value. The instance with direction 0 hands
 * those values back to restoreThreadContext. Elements of other types pass through without touching
 * the state.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.ThreadContextElement;

public final class BufferCopyFolder extends Lambda<l3.a.l2.y> implements Function2<l3.a.l2.y, CoroutineContext.Element, l3.a.l2.y> {
    public static final BufferCopyFolder bufferWriter = new BufferCopyFolder(0);
    public static final BufferCopyFolder bufferReader = new BufferCopyFolder(1);
    public final int direction;
    public BufferCopyFolder(int i) {
        super(2);
        this.direction = i;
    }

    @Override
    public final l3.a.l2.y invoke(l3.a.l2.y o, CoroutineContext.Element o1) {
        int mode =direction;

        switch (mode) {
            // This step reads the slots in the order direction 1 wrote them. Both folds must
            // therefore visit the elements in the same order, with b starting at the same value,
            // so that each element gets back its own saved value.
            case 0:
                l3.a.l2.y readState = (l3.a.l2.y) o;
                CoroutineContext.Element readElement = (CoroutineContext.Element) o1;
                if (readElement instanceof ThreadContextElement) {
                    ((ThreadContextElement)readElement).restoreThreadContext(readState.c, readState.a[readState.b++]);
                }
                return readState;

            case 1:
                l3.a.l2.y writeState = (l3.a.l2.y) o;
                CoroutineContext.Element writeElement = (CoroutineContext.Element) o1;
                if (writeElement instanceof ThreadContextElement) {
                    Object value = ((ThreadContextElement)writeElement).updateThreadContext(writeState.c);
                    writeState.a[writeState.b++] = value;
                }
                return writeState;

            default:
                throw null;
        }
    }
}
