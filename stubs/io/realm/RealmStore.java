// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store per configuration path, shared by every Realm instance of the process: a table of
 * stored objects ("masters", never handed out) per model class, in insertion order, with a
 * primary-key index. A write transaction holds the store's write lock and journals the tables and
 * rows it touches so that cancelTransaction can put them back. Each commit saves the whole store to
 * the configuration's file with Java serialization (plain values, links written as table/row
 * numbers), and the next process reads it back.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final String MAGIC = "io.realm stand-in store";
    private static final int FORMAT = 1;

    final String path;
    final Object lock = new Object();
    final ReentrantLock writeLock = new ReentrantLock();
    final ThreadLocal<Realm> local = new ThreadLocal<>();

    RealmConfiguration configuration;
    long schemaVersion;
    /** Bumped on every change of the stored data; instances compare it to refresh what they handed out. */
    volatile long version;
    int openInstances;
    Journal journal;

    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    /** Field names per class as last saved, to tell whether the model classes changed since. */
    private final Map<String, List<String>> savedFields = new HashMap<>();

    private RealmStore(RealmConfiguration configuration) {
        this.path = configuration.getPath();
        this.configuration = configuration;
    }

    // ---- opening ------------------------------------------------------------------------------

    /**
     * Opens (or reuses) the store of the configuration's path and returns this thread's Realm
     * instance of it, counting one more reference to it.
     */
    static Realm acquire(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.getPath());
            if (store == null) {
                store = new RealmStore(config);
                store.load(config);
                STORES.put(config.getPath(), store);
            } else {
                if (store.openInstances > 0 && !store.configuration.equals(config)) {
                    throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                            + "The most likely cause is that equals() and hashCode() are not overridden in the migration class: "
                            + config.getMigration());
                }
                store.checkVersion(config);
            }
            store.configuration = config;
            Realm realm = store.local.get();
            if (realm == null) {
                realm = new Realm(store, config);
                store.local.set(realm);
                store.openInstances++;
            }
            realm.refCount++;
            return realm;
        }
    }

    /** Drops one reference; true when it was the instance's last one (the instance is then closed). */
    static boolean release(Realm realm) {
        synchronized (STORES) {
            realm.refCount--;
            if (realm.refCount > 0) return false;
            realm.store.local.remove();
            realm.store.openInstances--;
            return true;
        }
    }

    private File file(RealmConfiguration config) {
        return config.isInMemory() ? null : new File(config.getPath());
    }

    private void load(RealmConfiguration config) {
        File file = file(config);
        if (file == null || !file.exists()) {
            schemaVersion = config.getSchemaVersion();
            save(config);
            return;
        }
        Map<String, StoredTable> stored;
        long storedVersion;
        // Unlike real Realm, which opens its own native file format, this stub reads only the
        // Java-serialized snapshot it writes itself. A file made by real Realm fails the header
        // check or the stream read and ends in a RealmException.
        try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!MAGIC.equals(in.readUTF()) || in.readInt() != FORMAT) {
                throw new RealmException("Not a store file of this Realm replacement: " + file);
            }
            storedVersion = in.readLong();
            @SuppressWarnings("unchecked")
            Map<String, StoredTable> read = (Map<String, StoredTable>) in.readObject();
            stored = read;
        } catch (IOException | ClassNotFoundException e) {
            throw new RealmException("Could not read the Realm file " + file, e);
        }
        schemaVersion = storedVersion;
        materialize(stored);
        checkVersion(config);
    }

    /**
     * The version rules: a lower version than the stored one is refused; a higher one runs the
     * migration (or wipes the data when deleteRealmIfMigrationNeeded is set and the classes
     * changed); changed classes under the same version need a migration.
     */
    private void checkVersion(RealmConfiguration config) {
        long wanted = config.getSchemaVersion();
        if (wanted < schemaVersion) {
            throw new IllegalArgumentException(String.format(java.util.Locale.US,
                    "Provided schema version %d is less than last set version %d.", wanted, schemaVersion));
        }
        String changes = schemaChanges();
        if (wanted == schemaVersion) {
            if (changes.isEmpty()) return;
            if (config.shouldDeleteRealmIfMigrationNeeded()) {
                clear();
            } else {
                throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:" + changes);
            }
        } else if (changes.isEmpty() || config.getMigration() != null) {
            if (config.getMigration() != null) {
                config.getMigration().migrate(new DynamicRealm(config, schemaVersion), schemaVersion, wanted);
            }
        } else if (config.shouldDeleteRealmIfMigrationNeeded()) {
            // Real Realm deletes the file and starts a new one when deleteRealmIfMigrationNeeded
            // applies. This stub empties the rows of the loaded tables in memory instead, outside
            // any write transaction, and then saves.
            clear();
        } else {
            throw new RealmMigrationNeededException(path, "Migration is required due to the following errors:" + changes
                    + "\n- Schema version changed from " + schemaVersion + " to " + wanted + ", and no migration was given.");
        }
        schemaVersion = wanted;
        savedFields.clear();
        for (Table t : tables.values()) savedFields.put(t.info.clazz.getName(), fieldNames(t.info));
        save(config);
    }

    private String schemaChanges() {
        StringBuilder out = new StringBuilder();
        for (Table t : tables.values()) {
            List<String> before = savedFields.get(t.info.clazz.getName());
            if (before == null) continue;
            List<String> now = fieldNames(t.info);
            for (String f : now) {
                if (!before.contains(f)) out.append("\n- Property '").append(t.info.name).append('.').append(f).append("' has been added.");
            }
            // The stub compares field names only. Real Realm also reports a property whose type
            // changed as needing a migration. Here such a change goes unnoticed, and materialize
            // drops the mismatched stored value, leaving the field's default.
            for (String f : before) {
                if (!now.contains(f)) out.append("\n- Property '").append(t.info.name).append('.').append(f).append("' has been removed.");
            }
        }
        return out.toString();
    }

    private static List<String> fieldNames(Schema.ClassInfo info) {
        List<String> names = new ArrayList<>();
        for (Schema.FieldInfo f : info.fields) names.add(f.name);
        return names;
    }

    private void clear() {
        for (Table t : tables.values()) {
            t.rows.clear();
            t.byKey.clear();
            t.members.clear();
        }
        version++;
    }

    // ---- tables -------------------------------------------------------------------------------

    static final class Table {
        final Schema.ClassInfo info;
        final ArrayList<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();
        final Set<Object> members = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

        Table(Schema.ClassInfo info) {
            this.info = info;
        }
    }

    /** Caller holds {@link #lock}. */
    Table table(Class<?> clazz) {
        Table t = tables.get(clazz);
        if (t == null) {
            t = new Table(Schema.of(clazz));
            tables.put(clazz, t);
        }
        return t;
    }

    boolean isAlive(Object master) {
        Table t = tables.get(master.getClass());
        return t != null && t.members.contains(master);
    }

    /** Primary key values compare as strings or as longs, whatever the field's number type. */
    static Object keyOf(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        return value == null ? NULL_KEY : value;
    }

    private static final Object NULL_KEY = new Object();

    boolean isEmpty() {
        synchronized (lock) {
            for (Table t : tables.values()) if (!t.rows.isEmpty()) return false;
            return true;
        }
    }

    // ---- writing ------------------------------------------------------------------------------

    /**
     * Stores an unmanaged object graph and returns the master of the top object. With update, an
     * object whose primary key is stored overwrites that row; without, it throws. Linked objects
     * go in the same way. Managed objects of this store stand for their own row. Caller holds
     * {@link #lock} inside a write transaction.
     */
    Object store(Realm caller, Object object, boolean update, IdentityHashMap<Object, Object> cache) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Object done = cache.get(object);
        if (done != null) return done;
        if (object instanceof RealmObject && ((RealmObject) object).realmState != null) {
            ManagedState state = ((RealmObject) object).realmState;
            if (state.realm.store != this) {
                throw new IllegalArgumentException("Objects which belong to another Realm file cannot be copied into this Realm instance.");
            }
            if (state.realm != caller) {
                if (!state.realm.isClosedInternal()) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object of a closed instance stands for its row; a change made to it after the
                // close is the error Realm raises when such an object is changed.
                if (Realm.isChanged((RealmObject) object)) {
                    throw new IllegalStateException("This Realm instance has already been closed, making it unusable"
                            + " (a managed " + state.info.name + " of it was changed).");
                }
            }
            if (!isAlive(state.master)) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            return state.master;
        }
        Table table = table(object.getClass());
        Schema.ClassInfo info = table.info;
        Object master = null;
        Object key = null;
        if (info.primaryKey != null) {
            key = keyOf(info.primaryKey.get(object));
            Object existing = table.byKey.get(key);
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Attempting to create an object of type '" + info.name
                            + "' with an existing primary key value '" + info.primaryKey.get(object) + "'.");
                }
                master = existing;
                touchRow(master);
            }
        }
        if (master == null) {
            touchTable(table);
            master = info.newInstance();
            if (info.primaryKey != null) {
                info.primaryKey.set(master, info.primaryKey.get(object));
                table.byKey.put(key, master);
            }
            table.rows.add(master);
            table.members.add(master);
        }
        cache.put(object, master);
        for (Schema.FieldInfo f : info.fields) {
            if (f == info.primaryKey) continue;
            Object value = f.get(object);
            if (f.kind == Schema.Kind.OBJECT) {
                f.set(master, value == null ? null : store(caller, value, update, cache));
            } else if (f.kind == Schema.Kind.LIST) {
                List<Object> values = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        if (f.linkList) {
                            if (element == null) throw new IllegalArgumentException("RealmList does not accept null values.");
                            values.add(store(caller, element, update, cache));
                        } else {
                            values.add(Schema.copyValue(element));
                        }
                    }
                }
                setList(master, f, values);
            } else {
                f.set(master, Schema.copyValue(value));
            }
        }
        version++;
        return master;
    }

    /** Masters always hold a (store-owned) list, never null. */
    @SuppressWarnings("unchecked")
    static void setList(Object master, Schema.FieldInfo f, List<Object> values) {
        RealmList<Object> list = (RealmList<Object>) f.get(master);
        if (list == null || list.isManaged()) {
            list = new RealmList<>();
            f.set(master, list);
        }
        list.rawItems().clear();
        list.rawItems().addAll(values);
    }

    /** Removes a row and every link to it. Caller holds {@link #lock} inside a write transaction. */
    void delete(Object master) {
        Table table = tables.get(master.getClass());
        if (table == null || !table.members.contains(master)) return;
        touchTable(table);
        table.rows.remove(indexOf(table.rows, master));
        table.members.remove(master);
        if (table.info.primaryKey != null) table.byKey.remove(keyOf(table.info.primaryKey.get(master)));
        for (Table other : tables.values()) {
            for (Schema.FieldInfo f : other.info.fields) {
                if (!f.isLink() || !f.target.isAssignableFrom(master.getClass())) continue;
                for (Object row : other.rows) {
                    Object value = f.get(row);
                    if (f.kind == Schema.Kind.OBJECT) {
                        if (value == master) {
                            touchRow(row);
                            f.set(row, null);
                        }
                    } else if (value != null) {
                        List<Object> items = ((RealmList<?>) value).rawItemsUnchecked();
                        if (indexOf(items, master) >= 0) {
                            touchRow(row);
                            for (int i = items.size() - 1; i >= 0; i--) if (items.get(i) == master) items.remove(i);
                        }
                    }
                }
            }
        }
        version++;
    }

    static int indexOf(List<?> list, Object item) {
        for (int i = 0; i < list.size(); i++) if (list.get(i) == item) return i;
        return -1;
    }

    /**
     * An unmanaged deep copy of a master, as copyFromRealm gives: lists and links beyond maxDepth
     * are left null. Caller holds {@link #lock}.
     */
    @SuppressWarnings("unchecked")
    Object detach(Object master, int depth, int maxDepth, IdentityHashMap<Object, Object> cache) {
        if (master == null || depth > maxDepth) return null;
        Object done = cache.get(master);
        if (done != null) return done;
        Schema.ClassInfo info = Schema.of(master.getClass());
        Object copy = info.newInstance();
        cache.put(master, copy);
        for (Schema.FieldInfo f : info.fields) {
            Object value = f.get(master);
            if (f.kind == Schema.Kind.OBJECT) {
                f.set(copy, detach(value, depth + 1, maxDepth, cache));
            } else if (f.kind == Schema.Kind.LIST) {
                if (f.linkList && depth == maxDepth) {
                    f.set(copy, null);
                    continue;
                }
                RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : ((RealmList<Object>) value).rawItems()) {
                        list.rawItems().add(f.linkList ? detach(element, depth + 1, maxDepth, cache) : Schema.copyValue(element));
                    }
                }
                f.set(copy, list);
            } else {
                f.set(copy, Schema.copyValue(value));
            }
        }
        return copy;
    }

    // ---- transactions -------------------------------------------------------------------------

    /** Saved state of what a write transaction changed, to undo it on cancel. */
    static final class Journal {
        final IdentityHashMap<Table, Object[]> tables = new IdentityHashMap<>();
        final IdentityHashMap<Object, Object[]> rows = new IdentityHashMap<>();
        final long startVersion;

        Journal(long startVersion) {
            this.startVersion = startVersion;
        }
    }

    private void touchTable(Table table) {
        if (journal == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (!journal.tables.containsKey(table)) {
            journal.tables.put(table, new Object[]{new ArrayList<>(table.rows), new HashMap<>(table.byKey)});
        }
    }

    void touchRow(Object master) {
        if (journal == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        if (journal.rows.containsKey(master)) return;
        Schema.ClassInfo info = Schema.of(master.getClass());
        Object[] saved = new Object[info.fields.size()];
        for (int i = 0; i < saved.length; i++) {
            Schema.FieldInfo f = info.fields.get(i);
            Object value = f.get(master);
            saved[i] = f.kind == Schema.Kind.LIST && value != null
                    ? new Object[]{value, new ArrayList<>(((RealmList<?>) value).rawItemsUnchecked())}
                    : value;
        }
        journal.rows.put(master, saved);
    }

    void begin() {
        journal = new Journal(version);
    }

    /** Ends the transaction and saves the store when it changed anything. */
    void commit() {
        boolean changed = journal != null && journal.startVersion != version;
        journal = null;
        if (changed) {
            version++;
            save(configuration);
        }
    }

    @SuppressWarnings("unchecked")
    void rollback() {
        Journal j = journal;
        journal = null;
        if (j == null) return;
        for (Map.Entry<Table, Object[]> e : j.tables.entrySet()) {
            Table t = e.getKey();
            t.rows.clear();
            t.rows.addAll((List<Object>) e.getValue()[0]);
            t.byKey.clear();
            t.byKey.putAll((Map<Object, Object>) e.getValue()[1]);
            t.members.clear();
            t.members.addAll(t.rows);
        }
        for (Map.Entry<Object, Object[]> e : j.rows.entrySet()) {
            Object master = e.getKey();
            Schema.ClassInfo info = Schema.of(master.getClass());
            Object[] saved = e.getValue();
            for (int i = 0; i < saved.length; i++) {
                Schema.FieldInfo f = info.fields.get(i);
                if (f.kind == Schema.Kind.LIST && saved[i] != null) {
                    Object[] pair = (Object[]) saved[i];
                    RealmList<Object> list = (RealmList<Object>) pair[0];
                    list.rawItems().clear();
                    list.rawItems().addAll((List<Object>) pair[1]);
                    f.set(master, list);
                } else {
                    f.set(master, saved[i]);
                }
            }
        }
        version++;
    }

    // ---- the file -----------------------------------------------------------------------------

    /** A link in the file: the linked object's class and its row number in that class's table. */
    static final class StoredLink implements Serializable {
        private static final long serialVersionUID = 1L;
        final String className;
        final int row;

        StoredLink(String className, int row) {
            this.className = className;
            this.row = row;
        }
    }

    static final class StoredTable implements Serializable {
        private static final long serialVersionUID = 1L;
        final String className;
        final ArrayList<String> fields;
        final ArrayList<Object[]> rows;

        StoredTable(String className, ArrayList<String> fields, ArrayList<Object[]> rows) {
            this.className = className;
            this.fields = fields;
            this.rows = rows;
        }
    }

    /** Writes the whole store to a temporary file, then moves it over the store file. */
    private void save(RealmConfiguration config) {
        File file = file(config);
        if (file == null) return;
        LinkedHashMap<String, StoredTable> out = new LinkedHashMap<>();
        synchronized (lock) {
            Map<Object, Integer> rowNumbers = new IdentityHashMap<>();
            for (Table t : tables.values()) {
                for (int i = 0; i < t.rows.size(); i++) rowNumbers.put(t.rows.get(i), i);
            }
            for (Table t : tables.values()) {
                ArrayList<String> names = new ArrayList<>(fieldNames(t.info));
                ArrayList<Object[]> rows = new ArrayList<>();
                for (Object master : t.rows) {
                    Object[] row = new Object[t.info.fields.size()];
                    for (int i = 0; i < row.length; i++) {
                        Schema.FieldInfo f = t.info.fields.get(i);
                        Object value = f.get(master);
                        if (f.kind == Schema.Kind.OBJECT) {
                            row[i] = value == null ? null : new StoredLink(value.getClass().getName(), rowNumbers.get(value));
                        } else if (f.kind == Schema.Kind.LIST) {
                            ArrayList<Object> items = new ArrayList<>();
                            if (value != null) {
                                for (Object element : ((RealmList<?>) value).rawItemsUnchecked()) {
                                    items.add(f.linkList ? new StoredLink(element.getClass().getName(), rowNumbers.get(element)) : element);
                                }
                            }
                            row[i] = items;
                        } else {
                            row[i] = value;
                        }
                    }
                    rows.add(row);
                }
                out.put(t.info.clazz.getName(), new StoredTable(t.info.clazz.getName(), names, rows));
            }
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new RealmException("Could not create the Realm directory " + dir);
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream o = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            o.writeUTF(MAGIC);
            o.writeInt(FORMAT);
            o.writeLong(schemaVersion);
            o.writeObject(out);
        } catch (IOException e) {
            throw new RealmException("Could not write the Realm file " + file, e);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) throw new RealmException("Could not replace the Realm file " + file);
        }
        for (StoredTable t : out.values()) savedFields.put(t.className, t.fields);
    }

    /** Builds the masters from the file's tables; classes that no longer exist are left out. */
    @SuppressWarnings("unchecked")
    private void materialize(Map<String, StoredTable> stored) {
        Map<String, List<Object>> rowsByClass = new HashMap<>();
        List<Object[]> pendingLinks = new ArrayList<>();
        for (StoredTable st : stored.values()) {
            Class<?> clazz = resolve(st.className);
            if (clazz == null) continue;
            savedFields.put(st.className, st.fields);
            Table table = table(clazz);
            List<Object> rows = new ArrayList<>();
            for (Object[] row : st.rows) {
                Object master = table.info.newInstance();
                for (int i = 0; i < st.fields.size(); i++) {
                    Schema.FieldInfo f = table.info.byName.get(st.fields.get(i));
                    if (f == null) continue;
                    Object value = row[i];
                    if (f.kind == Schema.Kind.LIST) {
                        if (f.linkList) {
                            pendingLinks.add(new Object[]{master, f, value});
                            setList(master, f, new ArrayList<>());
                        } else {
                            List<Object> values = new ArrayList<>();
                            if (value instanceof List) {
                                for (Object v : (List<Object>) value) values.add(Schema.coerce(v, f.target));
                            }
                            setList(master, f, values);
                        }
                    } else if (f.kind == Schema.Kind.OBJECT) {
                        pendingLinks.add(new Object[]{master, f, value});
                    } else if (value == null || Schema.kindOf(value.getClass()) == f.kind) {
                        f.set(master, value);
                    }
                }
                rows.add(master);
                table.rows.add(master);
                table.members.add(master);
                if (table.info.primaryKey != null) table.byKey.put(keyOf(table.info.primaryKey.get(master)), master);
            }
            rowsByClass.put(st.className, rows);
        }
        for (Object[] pending : pendingLinks) {
            Object master = pending[0];
            Schema.FieldInfo f = (Schema.FieldInfo) pending[1];
            if (f.kind == Schema.Kind.OBJECT) {
                f.set(master, linked(rowsByClass, pending[2]));
            } else if (pending[2] instanceof List) {
                List<Object> values = new ArrayList<>();
                for (Object link : (List<Object>) pending[2]) {
                    Object target = linked(rowsByClass, link);
                    if (target != null) values.add(target);
                }
                setList(master, f, values);
            }
        }
    }

    private static Object linked(Map<String, List<Object>> rowsByClass, Object link) {
        if (!(link instanceof StoredLink)) return null;
        List<Object> rows = rowsByClass.get(((StoredLink) link).className);
        int row = ((StoredLink) link).row;
        return rows == null || row < 0 || row >= rows.size() ? null : rows.get(row);
    }

    private static Class<?> resolve(String className) {
        try {
            return Class.forName(className, false, RealmStore.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (context == null) return null;
            try {
                return Class.forName(className, false, context);
            } catch (ClassNotFoundException e2) {
                return null;
            }
        }
    }
}
