package util.handler;

import java.util.Arrays;

public final class PairList<K, V> {

    public static final Object[] EMPTY = new Object[0];

    // Keys at even indexes, their values at the following odd ones.
    public Object[] entries;

    public PairList() {
        entries = EMPTY;
    }

    // Stores the pair unless it is already present; returns true if the key was not present before.
    public synchronized boolean addUnique(K k, V v) {
        int insertIndex = -1;
        boolean exists = false;
        boolean contained = false;

        for (int i = 0; i < entries.length; i += 2) {
            Object key = entries[i];
            // A null key marks a slot cleared by TaskHandler; the last such slot is reused.
            if (key == null) {
                insertIndex = i;
            }
            // Keys and values are compared by identity, not equals().
            if (key == k) {
                exists = true;
                contained = (entries[i + 1] == v);
                if (contained) {
                    insertIndex = i;
                    break;
                }
            }
        }

        if (insertIndex == -1) {
            insertIndex = entries.length;
            // Capacity grows as 0 -> 2 -> 4 -> 8, doubling once non-empty.
            entries = Arrays.copyOf(entries, insertIndex >= 2 ? insertIndex * 2 : 2);
        }

        // A key already present with a different value gets another slot, so keys can repeat.
        if (!contained) {
            entries[insertIndex] = k;
            entries[insertIndex + 1] = v;
        }

        return !exists;
    }

}
