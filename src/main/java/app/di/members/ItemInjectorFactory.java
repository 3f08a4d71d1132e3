/*
 * Returns a new ItemInjector for each TabSortFragment passed to create, all bound to one
 * subcomponent. Non-matching objects fail the cast, and the module is dropped.
 */
package app.di.members;

import app.factory.library.tabsort.TabSortFragment;
import dagger.android.AndroidInjector;

public final class ItemInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ItemInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        TabSortFragment fragment = (TabSortFragment) o;
        return new ItemInjector(component, fragment);
    }
}
