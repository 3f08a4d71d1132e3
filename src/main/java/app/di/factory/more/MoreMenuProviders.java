/*
 * Holds one shared MoreMenuViewModelFactory in a static field, created when the class loads.
 */
package app.di.factory.more;

public abstract class MoreMenuProviders {

    public static final MoreMenuViewModelFactory factory = new MoreMenuViewModelFactory();
}
