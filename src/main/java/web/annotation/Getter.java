package web.annotation;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface Getter<T> extends javax.inject.Provider<T> {

    /**
     * Returns the value.
     * 
     * @return the value
     */
    T get();

}
