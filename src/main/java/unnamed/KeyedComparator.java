/*
 * Orders elements by a String key: selector, a Function1, extracts a key from each element, and
 * comparator compares the two keys. Both fields are cast on every call, so they must be a
 * Comparator and a Function1 that returns String.
 */
package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeyedComparator<T>
implements Comparator<T> {
    public final int kind;
    public final Object comparator;
    public final Object selector;

    public KeyedComparator(int n, Object object, Object object2) {
        this.kind = n;
        this.comparator = object;
        this.selector = object2;
    }

    @Override
    public final int compare(T t, T t2) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 compare in ascending order. With keys "a" and "b" and a
                // natural-order comparator, this returns a negative value and t sorts first; kind
                // 2 would return a positive value.
                return ((Comparator)this.comparator).compare((String)((Function1)this.selector).invoke(t), (String)((Function1)this.selector).invoke(t2));
            }
            case 1: {
                return ((Comparator)this.comparator).compare((String)((Function1)this.selector).invoke(t), (String)((Function1)this.selector).invoke(t2));
            }
            case 2: {
                // Descending order: keys are compared in reverse
                return ((Comparator)this.comparator).compare((String)((Function1)this.selector).invoke(t2), (String)((Function1)this.selector).invoke(t));
            }
            default: {
                throw null;
            }
        }
    }
}
