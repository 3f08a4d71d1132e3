/*
 * Maps each SearchFragment to a new SessionInjector over the stored subcomponent. Any other object
 * fails at the cast, and the module argument is not retained.
 */
package app.di.members;

import app.search.info.SearchFragment;
import dagger.android.AndroidInjector;

public final class SessionInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public SessionInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        SearchFragment fragment = (SearchFragment) o;
        return new SessionInjector(component, fragment);
    }
}
