package app.di.members;

import app.factory.library.listdetails.ListDetailsFragment;

public final class MediaInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public MediaInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a ListDetailsFragment throws ClassCastException; each call returns
        // a fresh ProfileMembersInjector.
        ListDetailsFragment fragment = (ListDetailsFragment) o;
        return new ProfileMembersInjector(component, fragment, null);
    }
}
