package app.di.members;

import app.factory.library.albumlist.AlbumListFragment;

public final class RecordInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public RecordInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but an AlbumListFragment throws ClassCastException; each call returns a
        // fresh RecordInjector.
        AlbumListFragment fragment = (AlbumListFragment) o;
        return new RecordInjector(component, fragment, null);
    }
}
