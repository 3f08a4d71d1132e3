// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm;

/**
 * The store as a migration sees it: the configuration being opened and the version the data was
 * saved with. Rows are read back into the model classes by field name, so fields added since get
 * the class's default and removed fields are dropped.
 */
public class DynamicRealm {

    private final RealmConfiguration configuration;
    private final long version;

    DynamicRealm(RealmConfiguration configuration, long version) {
        this.configuration = configuration;
        this.version = version;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** The schema version the stored data has. */
    public long getVersion() {
        return version;
    }

    public String getPath() {
        return configuration.getPath();
    }
}
