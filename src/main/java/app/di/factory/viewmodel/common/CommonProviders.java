/*
 * Keeps a single ModelFactory in a static field, made once when the class loads.
 */
package app.di.factory.viewmodel.common;

public abstract class CommonProviders {

    public static final ModelFactory factory = new ModelFactory();
}
