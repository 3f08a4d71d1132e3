package app.di.members;

import app.library.ui.LibraryFragment;

public final class EntryInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public EntryInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a LibraryFragment throws ClassCastException; each call returns a
        // fresh EntryInjector.
        LibraryFragment fragment = (LibraryFragment) o;
        return new EntryInjector(component, fragment);
    }
}
