package app.realm.threadlocal;

/**
 * Interface for the key objects used within this package.
 */
public interface KeyMarker {
}
