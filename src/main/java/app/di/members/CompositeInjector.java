package app.di.members;

import app.factory.library.homesort.HomeListSortFragment;

public final class CompositeInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public CompositeInjector(MainActivitySubcomponent subcomponent, HomeListSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-HomeListSortFragment argument throws ClassCastException before any field is
        // assigned, so no partial injection happens.
        HomeListSortFragment fragment = (HomeListSortFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
