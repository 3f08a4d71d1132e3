package app.di.members;

import app.factory.library.playlistsort.PlaylistSortFragment;

public final class ModelInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ModelInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a PlaylistSortFragment throws ClassCastException; each call returns
        // a fresh ModelInjector.
        PlaylistSortFragment fragment = (PlaylistSortFragment) o;
        return new ModelInjector(component, fragment);
    }
}
