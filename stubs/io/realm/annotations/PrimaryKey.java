// Stand-in replacement for Realm Java (its AAR is served, but the native core can't load on the JVM): a small
// in-process object store with the members this app calls.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the primary key field of a model class (a String or an integer field). Kept at run time:
 * the store finds the key by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
