package app.di.members;

import app.factory.library.tabsort.TabSortFragment;

public final class ItemInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ItemInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a TabSortFragment throws ClassCastException; each call returns a
        // fresh ItemInjector.
        TabSortFragment fragment = (TabSortFragment) o;
        return new ItemInjector(component, fragment);
    }
}
