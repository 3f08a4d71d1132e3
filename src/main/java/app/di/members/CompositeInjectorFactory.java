package app.di.members;

import app.factory.library.homesort.HomeListSortFragment;

public final class CompositeInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public CompositeInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a HomeListSortFragment throws ClassCastException; each call returns
        // a fresh CompositeInjector.
        HomeListSortFragment fragment = (HomeListSortFragment) o;
        return new CompositeInjector(component, fragment);
    }
}
