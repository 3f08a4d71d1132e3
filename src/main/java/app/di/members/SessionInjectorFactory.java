package app.di.members;

import app.search.info.SearchFragment;

public final class SessionInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public SessionInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a SearchFragment throws ClassCastException; each call returns a
        // fresh SessionInjector.
        SearchFragment fragment = (SearchFragment) o;
        return new SessionInjector(component, fragment);
    }
}
