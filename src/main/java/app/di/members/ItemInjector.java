package app.di.members;

import app.factory.library.tabsort.TabSortFragment;

public final class ItemInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public ItemInjector(MainActivitySubcomponent subcomponent, TabSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-TabSortFragment argument throws ClassCastException before any field is assigned,
        // so no partial injection happens.
        TabSortFragment fragment = (TabSortFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
