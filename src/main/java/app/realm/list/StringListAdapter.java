/*
 * Adds string items to the native list at a given pointer through OsObjectBuilder.
 */
package app.realm.list;

import io.realm.internal.objectstore.OsObjectBuilder;

public class StringListAdapter implements ListItemAdder<String> {
    public void addItem(long listPointer, Object item) {
        OsObjectBuilder.nativeAddStringListItem(listPointer, (String) item);
    }
}
