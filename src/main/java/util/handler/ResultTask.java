/*
 * Handler task that carries a value and rejects null with NullPointerException. The inherited
 * constructor runs first, so on a thread without a Looper the IllegalStateException comes before
 * the null check.
 */
package util.handler;

public final class ResultTask<T> extends HandlerTask implements ValueHolder<T> {
    public T value;

    public ResultTask(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }
}
