package web.annotation;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface Getter<T> {

    /**
     * Returns the value.
     * 
     * @return the value
     */
    T get();

}
