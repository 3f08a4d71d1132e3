// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The results of a query, as a read-only list of managed objects. It is live: when the store has
 * changed since it was last read, the query runs again. Iterating goes over the results as they
 * were when the iteration began, so rows can be deleted while iterating.
 */
public class RealmResults<E> extends AbstractList<E> {

    final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Plan plan;
    private List<Object> masters;
    private long evaluatedAt = Long.MIN_VALUE;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Plan plan) {
        this.realm = realm;
        this.clazz = clazz;
        this.plan = plan;
        masters();
    }

    /** The matching rows, run again when the store changed. */
    List<Object> masters() {
        realm.checkIfValid();
        synchronized (realm.store.lock) {
            long version = realm.store.version;
            if (masters == null || version != evaluatedAt) {
                masters = Collections.unmodifiableList(plan.evaluate(realm.store));
                evaluatedAt = version;
            }
            return masters;
        }
    }

    @SuppressWarnings("unchecked")
    private E managed(Object master) {
        synchronized (realm.store.lock) {
            return (E) realm.managedCopy(master);
        }
    }

    @Override
    public E get(int location) {
        return managed(masters().get(location));
    }

    @Override
    public int size() {
        return masters().size();
    }

    @Override
    public Iterator<E> iterator() {
        final List<Object> rows = new ArrayList<>(masters());
        return new Iterator<E>() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < rows.size();
            }

            @Override
            public E next() {
                if (next >= rows.size()) throw new NoSuchElementException();
                return managed(rows.get(next++));
            }
        };
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return !realm.isClosedInternal();
    }

    public boolean isManaged() {
        return true;
    }

    /** Deletes every result from the store (in a write transaction); false when there were none. */
    public boolean deleteAllFromRealm() {
        List<Object> rows = masters();
        if (rows.isEmpty()) return false;
        realm.deleteMasters(new ArrayList<>(rows));
        return true;
    }

    public void deleteFromRealm(int location) {
        realm.deleteMasters(Collections.singletonList(masters().get(location)));
    }

    public boolean deleteFirstFromRealm() {
        List<Object> rows = masters();
        if (rows.isEmpty()) return false;
        realm.deleteMasters(Collections.singletonList(rows.get(0)));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<Object> rows = masters();
        if (rows.isEmpty()) return false;
        realm.deleteMasters(Collections.singletonList(rows.get(rows.size() - 1)));
        return true;
    }

    public E first() {
        List<Object> rows = masters();
        if (rows.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return managed(rows.get(0));
    }

    public E last() {
        List<Object> rows = masters();
        if (rows.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return managed(rows.get(rows.size() - 1));
    }

    /** A query over these results' rows. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, new ArrayList<>(masters()));
    }

    /** The same query, sorted (still live). */
    public RealmResults<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        RealmQuery.Descriptor sort = new RealmQuery<>(realm, clazz, null).sortDescriptor(fieldNames, sortOrders);
        return new RealmResults<>(realm, clazz, plan.with(sort));
    }

    public Number sum(String fieldName) {
        return where().sum(fieldName);
    }

    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    public double average(String fieldName) {
        return where().average(fieldName);
    }
}
