/*
 * Generic marker interface with no methods, implemented by ResultTask.
 */
package util.handler;

public interface ValueHolder<T> {
}
