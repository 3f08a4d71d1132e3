// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * A list field of a model class: of model objects (links) or of values. Unmanaged it is a plain
 * list. The list of a managed object is managed: changing it needs a write transaction of its
 * Realm, and a model object added to it is stored first (updating by primary key), as Realm does.
 */
public class RealmList<E> extends AbstractList<E> implements RandomAccess {

    private final ArrayList<E> items;
    private Realm realm;
    private RealmObject owner;
    private boolean linkList;

    public RealmList() {
        items = new ArrayList<>();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        items = new ArrayList<>(Arrays.asList(objects));
    }

    static <T> RealmList<T> managed(Realm realm, RealmObject owner, boolean linkList) {
        RealmList<T> list = new RealmList<>();
        list.realm = realm;
        list.owner = owner;
        list.linkList = linkList;
        return list;
    }

    boolean isOwnedBy(Realm realm, RealmObject owner) {
        return this.realm == realm && this.owner == owner;
    }

    ArrayList<E> rawItems() {
        return items;
    }

    @SuppressWarnings("unchecked")
    List<Object> rawItemsUnchecked() {
        return (List<Object>) items;
    }

    public boolean isManaged() {
        return realm != null;
    }

    public boolean isValid() {
        return realm == null || (!realm.isClosedInternal() && owner.isValid());
    }

    @Override
    public E get(int location) {
        if (realm != null) realm.checkIfValid();
        return items.get(location);
    }

    @Override
    public int size() {
        if (realm != null) realm.checkIfValid();
        return items.size();
    }

    @Override
    public void add(int location, E element) {
        E value = prepare(element);
        items.add(location, value);
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        E value = prepare(element);
        return items.set(location, value);
    }

    @Override
    public E remove(int location) {
        checkWritable();
        E removed = items.remove(location);
        modCount++;
        return removed;
    }

    @Override
    public void clear() {
        checkWritable();
        items.clear();
        modCount++;
    }

    /** Moves the element at oldPos to newPos, shifting those between. */
    public void move(int oldPos, int newPos) {
        checkWritable();
        int size = items.size();
        if (oldPos < 0 || oldPos >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + oldPos + ", size is " + size);
        }
        if (newPos < 0 || newPos >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + newPos + ", size is " + size);
        }
        E element = items.remove(oldPos);
        items.add(newPos, element);
        modCount++;
    }

    @SuppressWarnings("unchecked")
    private E prepare(E element) {
        checkWritable();
        if (realm == null) return element;
        if (linkList) {
            if (element == null) {
                throw new IllegalArgumentException("RealmList does not accept null values.");
            }
            return (E) realm.adopt(element);
        }
        return (E) Schema.copyValue(element);
    }

    private void checkWritable() {
        if (realm == null) return;
        realm.checkIfValid();
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        if (!owner.isValid()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
    }
}
