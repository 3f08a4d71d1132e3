package app.realm.list;

/**
 * Type of the adapters that add items of type {@code T} to a native list.
 *
 * @param <T> the list element type
 */
public interface ListItemAdder<T> {
}
