// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import android.content.Context;
import android.os.Looper;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

/**
 * A Realm instance: one per thread and configuration, reference counted (getInstance on a thread
 * that has one open returns it again; it closes when every getInstance was matched by close).
 * All instances of one configuration path share one process-wide store, so later instances see
 * earlier commits. Writes need a write transaction (one at a time per store; beginTransaction waits
 * for the other thread's to end). Managed objects handed out by this instance are kept in an
 * identity map; changes made to them are written to the store when the transaction commits, are
 * discarded by cancelTransaction, and are an IllegalStateException when made outside a transaction.
 */
public class Realm implements Closeable {

    public static final String DEFAULT_REALM_NAME = RealmConfiguration.DEFAULT_REALM_NAME;

    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    int refCount;
    private boolean closed;
    private boolean inTransaction;
    private long seenVersion;
    /** The managed object this instance handed out for each stored row. */
    private final IdentityHashMap<Object, RealmObject> managed = new IdentityHashMap<>();

    Realm(RealmStore store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
        this.thread = Thread.currentThread();
        this.seenVersion = store.version;
    }

    // ---- static entry points ------------------------------------------------------------------

    /**
     * Remembers the application context (its files directory is the default store directory) and
     * sets the default configuration to default.realm there. A later call with another application
     * (a new application object in the same JVM, as in tests) starts over from that one.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        if (applicationContext != app) {
            applicationContext = app;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            throw new IllegalStateException("Set default configuration by using `Realm.setDefaultConfiguration(RealmConfiguration)`.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return RealmStore.acquire(configuration);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    // ---- instance state -----------------------------------------------------------------------

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    /** The schema version of the store. */
    public long getVersion() {
        return store.schemaVersion;
    }

    public boolean isClosed() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
        return closed;
    }

    boolean isClosedInternal() {
        return closed;
    }

    public boolean isEmpty() {
        checkIfValid();
        return store.isEmpty();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return inTransaction;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Writes pending changes of managed objects (or refuses them outside a transaction), then catches up with other commits. */
    public void refresh() {
        checkIfValid();
        sync();
    }

    /**
     * Drops one reference; the last one closes the instance (cancelling an open transaction), and
     * its managed objects become invalid. Changes made to managed objects outside a transaction are
     * reported here as well.
     */
    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) return;
        RuntimeException pending = null;
        try {
            detectChanges();
        } catch (RuntimeException e) {
            pending = e;
        }
        if (refCount == 1 && inTransaction) {
            cancelTransaction();
        }
        if (RealmStore.release(this)) {
            closed = true;
            for (RealmObject copy : managed.values()) copy.realmState.valid = false;
            managed.clear();
        }
        if (pending != null) throw pending;
    }

    // ---- transactions -------------------------------------------------------------------------

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        if (!configuration.isAllowWritesOnUiThread() && Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by setting "
                    + "'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        detectChanges();
        store.writeLock.lock();
        synchronized (store.lock) {
            store.begin();
        }
        inTransaction = true;
        refreshIfNeeded();
    }

    public void commitTransaction() {
        checkIfValid();
        checkIfInTransaction();
        detectChanges();
        try {
            synchronized (store.lock) {
                store.commit();
            }
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        refreshIfNeeded();
    }

    /** Undoes every change of the transaction, including those made to managed objects. */
    public void cancelTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Can't cancel a non-existing write transaction");
        }
        try {
            synchronized (store.lock) {
                store.rollback();
            }
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
        synchronized (store.lock) {
            for (RealmObject copy : new ArrayList<>(managed.values())) refreshCopy(copy);
            seenVersion = store.version;
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Runs the block in a write transaction: committed when it returns, cancelled when it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        if (isInTransaction()) commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction at once on this thread, then the callback for its outcome; a failure
     * with no onError is thrown.
     */
    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                                  Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Throwable failure = null;
        try {
            executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            failure = e;
        }
        if (failure == null) {
            if (onSuccess != null) onSuccess.onSuccess();
        } else if (onError != null) {
            onError.onError(failure);
        } else if (failure instanceof Error) {
            throw (Error) failure;
        } else {
            throw (RuntimeException) failure;
        }
        return new RealmAsyncTask() {
            private boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    // ---- reading ------------------------------------------------------------------------------

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, null);
    }

    /** An unmanaged deep copy of a managed object. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkMaxDepth(maxDepth);
        checkIfValid();
        sync();
        Object master = masterOf(realmObject);
        synchronized (store.lock) {
            return (E) store.detach(master, 0, maxDepth, new IdentityHashMap<>());
        }
    }

    /** Unmanaged deep copies of managed objects (a query's results, a list of managed objects). */
    public <E> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkMaxDepth(maxDepth);
        if (realmObjects == null) return new ArrayList<>(0);
        checkIfValid();
        sync();
        List<Object> masters = new ArrayList<>();
        if (realmObjects instanceof RealmResults && ((RealmResults<E>) realmObjects).realm == this) {
            masters.addAll(((RealmResults<E>) realmObjects).masters());
        } else {
            for (E object : realmObjects) masters.add(masterOf(object));
        }
        List<E> copies = new ArrayList<>(masters.size());
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        synchronized (store.lock) {
            for (Object master : masters) copies.add((E) store.detach(master, 0, maxDepth, cache));
        }
        return copies;
    }

    private static void checkMaxDepth(int maxDepth) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("maxDepth must be > 0. It was: " + maxDepth);
        }
    }

    private Object masterOf(Object object) {
        ManagedState state = object instanceof RealmObject ? ((RealmObject) object).realmState : null;
        if (state == null || !state.valid || state.realm.store != store || !store.isAlive(state.master)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return state.master;
    }

    // ---- writing ------------------------------------------------------------------------------

    /** Stores an unmanaged object (and the objects it links); an existing primary key throws. */
    public void insert(RealmModel object) {
        write(Collections.singletonList(object), false);
    }

    public void insert(Collection<?> objects) {
        write(objects, false);
    }

    /** Stores an unmanaged object, replacing the stored one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        write(Collections.singletonList(object), true);
    }

    public void insertOrUpdate(Collection<?> objects) {
        write(objects, true);
    }

    private void write(Collection<?> objects, boolean update) {
        checkIfValid();
        checkIfInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        sync();
        synchronized (store.lock) {
            IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
            for (Object object : objects) {
                if (object == null) {
                    throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
                }
                if (!(object instanceof RealmModel)) {
                    throw new IllegalArgumentException(object.getClass().getName() + " is not part of the schema for this Realm.");
                }
                store.store(this, object, update, cache);
            }
        }
        refreshIfNeeded();
    }

    /** Stores a copy of the object and returns it managed; an existing primary key throws. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return copyIn(Collections.singletonList(object), false).get(0);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        return copyIn(objects, false);
    }

    /** Stores a copy of the object, replacing the row with its primary key, and returns it managed. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyIn(Collections.singletonList(object), true).get(0);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        return copyIn(objects, true);
    }

    @SuppressWarnings("unchecked")
    private <E> List<E> copyIn(Iterable<E> objects, boolean update) {
        checkIfValid();
        checkIfInTransaction();
        if (objects == null) {
            return new ArrayList<>(0);
        }
        sync();
        List<E> result = new ArrayList<>();
        synchronized (store.lock) {
            IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
            for (E object : objects) {
                if (object == null) {
                    throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
                }
                if (update && Schema.of(object.getClass()).primaryKey == null) {
                    throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
                }
                result.add((E) managedCopy(store.store(this, object, update, cache)));
            }
        }
        refreshIfNeeded();
        return result;
    }

    /** Adds an object to a managed RealmList: stored first (by primary key, updating) unless already managed here. */
    Object adopt(Object element) {
        if (element instanceof RealmObject && ((RealmObject) element).realmState != null
                && ((RealmObject) element).realmState.realm == this) {
            return element;
        }
        synchronized (store.lock) {
            boolean keyed = Schema.of(element.getClass()).primaryKey != null;
            return managedCopy(store.store(this, element, keyed, new IdentityHashMap<>()));
        }
    }

    void deleteManaged(RealmObject object) {
        checkIfValid();
        ManagedState state = object.realmState;
        if (!state.valid || !store.isAlive(state.master)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        deleteMasters(Collections.singletonList(state.master));
    }

    void deleteMasters(List<Object> masters) {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        sync();
        synchronized (store.lock) {
            for (Object master : masters) store.delete(master);
        }
        refreshIfNeeded();
    }

    // ---- managed objects ----------------------------------------------------------------------

    /** This instance's managed object for a stored row. Caller holds the store lock. */
    RealmObject managedCopy(Object master) {
        RealmObject copy = managed.get(master);
        if (copy == null) {
            Schema.ClassInfo info = Schema.of(master.getClass());
            copy = (RealmObject) info.newInstance();
            copy.realmState = new ManagedState(this, master, info);
            managed.put(master, copy);
            refreshCopy(copy);
        }
        return copy;
    }

    /** Handles changes made to managed objects, then shows other commits in them. */
    void sync() {
        detectChanges();
        refreshIfNeeded();
    }

    /**
     * Changed managed objects are written to the store inside a transaction; outside one they are
     * put back and the change is refused with IllegalStateException.
     */
    private void detectChanges() {
        if (managed.isEmpty()) return;
        List<RealmObject> changed = null;
        synchronized (store.lock) {
            for (RealmObject copy : managed.values()) {
                if (copy.realmState.valid && isChanged(copy)) {
                    if (changed == null) changed = new ArrayList<>();
                    changed.add(copy);
                }
            }
            if (changed == null) return;
            if (!inTransaction) {
                for (RealmObject copy : changed) refreshCopy(copy);
            } else {
                for (RealmObject copy : changed) flush(copy);
            }
        }
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction (a managed "
                    + changed.get(0).realmState.info.name + " was changed).");
        }
    }

    private void refreshIfNeeded() {
        if (seenVersion == store.version) return;
        synchronized (store.lock) {
            long version = store.version;
            for (RealmObject copy : new ArrayList<>(managed.values())) refreshCopy(copy);
            seenVersion = version;
        }
    }

    static boolean isChanged(RealmObject copy) {
        ManagedState state = copy.realmState;
        List<Schema.FieldInfo> fields = state.info.fields;
        for (int i = 0; i < fields.size(); i++) {
            Schema.FieldInfo f = fields.get(i);
            Object now = f.get(copy);
            Object was = state.snapshot[i];
            if (f.kind == Schema.Kind.LIST) {
                ManagedState.ListSnapshot list = (ManagedState.ListSnapshot) was;
                if (now != list.list) return true;
                List<Object> items = ((RealmList<?>) now).rawItemsUnchecked();
                if (items.size() != list.elements.length) return true;
                for (int j = 0; j < items.size(); j++) {
                    if (f.linkList ? items.get(j) != list.elements[j] : !Objects.equals(items.get(j), list.elements[j])) {
                        return true;
                    }
                }
            } else if (f.kind == Schema.Kind.OBJECT) {
                if (now != was) return true;
            } else if (f.kind == Schema.Kind.BINARY) {
                if (!Arrays.equals((byte[]) now, (byte[]) was)) return true;
            } else if (!Objects.equals(now, was)) {
                return true;
            }
        }
        return false;
    }

    /** Writes a changed managed object into its row. Caller holds the store lock, in a transaction. */
    private void flush(RealmObject copy) {
        ManagedState state = copy.realmState;
        Object master = state.master;
        if (!store.isAlive(master)) {
            state.valid = false;
            managed.remove(master);
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        Schema.ClassInfo info = state.info;
        Schema.FieldInfo key = info.primaryKey;
        if (key != null && !RealmStore.keyOf(key.get(copy)).equals(RealmStore.keyOf(key.get(master)))) {
            refreshCopy(copy);
            throw new RealmException("Primary key field '" + key.name + "' cannot be changed after object was created.");
        }
        store.touchRow(master);
        IdentityHashMap<Object, Object> cache = new IdentityHashMap<>();
        for (Schema.FieldInfo f : info.fields) {
            if (f == key) continue;
            Object now = f.get(copy);
            if (f.kind == Schema.Kind.OBJECT) {
                f.set(master, now == null ? null : store.store(this, now, Schema.of(now.getClass()).primaryKey != null, cache));
            } else if (f.kind == Schema.Kind.LIST) {
                List<Object> values = new ArrayList<>();
                if (now != null) {
                    for (Object element : ((RealmList<?>) now).rawItemsUnchecked()) {
                        if (f.linkList) {
                            if (element == null) throw new IllegalArgumentException("RealmList does not accept null values.");
                            values.add(store.store(this, element, Schema.of(element.getClass()).primaryKey != null, cache));
                        } else {
                            values.add(Schema.copyValue(element));
                        }
                    }
                }
                RealmStore.setList(master, f, values);
            } else {
                f.set(master, Schema.copyValue(now));
            }
        }
        store.version++;
        refreshCopy(copy);
    }

    /** Sets a managed object's fields from its row (or marks it invalid if the row is gone). Caller holds the store lock. */
    @SuppressWarnings("unchecked")
    private void refreshCopy(RealmObject copy) {
        ManagedState state = copy.realmState;
        Object master = state.master;
        if (!store.isAlive(master)) {
            state.valid = false;
            managed.remove(master);
            return;
        }
        List<Schema.FieldInfo> fields = state.info.fields;
        Object[] snapshot = new Object[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            Schema.FieldInfo f = fields.get(i);
            Object value = f.get(master);
            if (f.kind == Schema.Kind.OBJECT) {
                Object linked = value == null ? null : managedCopy(value);
                f.set(copy, linked);
                snapshot[i] = linked;
            } else if (f.kind == Schema.Kind.LIST) {
                Object current = f.get(copy);
                RealmList<Object> list = current instanceof RealmList && ((RealmList<?>) current).isOwnedBy(this, copy)
                        ? (RealmList<Object>) current : RealmList.managed(this, copy, f.linkList);
                List<Object> items = list.rawItems();
                items.clear();
                if (value != null) {
                    for (Object element : ((RealmList<Object>) value).rawItems()) {
                        items.add(f.linkList ? managedCopy(element) : Schema.copyValue(element));
                    }
                }
                f.set(copy, list);
                snapshot[i] = new ManagedState.ListSnapshot(list, items.toArray());
            } else {
                f.set(copy, Schema.copyValue(value));
                snapshot[i] = Schema.copyValue(value);
            }
        }
        state.snapshot = snapshot;
    }
}
