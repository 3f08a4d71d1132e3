/*
 * Builds a CompositeInjector for each HomeListSortFragment it is given, reusing the stored
 * subcomponent. The cast rejects other types with ClassCastException, and the module is not kept.
 */
package app.di.members;

import app.factory.library.homesort.HomeListSortFragment;
import dagger.android.AndroidInjector;

public final class CompositeInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public CompositeInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        HomeListSortFragment fragment = (HomeListSortFragment) o;
        return new CompositeInjector(component, fragment);
    }
}
