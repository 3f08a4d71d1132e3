package app.di.members;

import app.search.info.MediaEditFragment;

public final class AlbumInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public AlbumInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a MediaEditFragment throws ClassCastException; each call returns a
        // fresh AlbumInjector2.
        MediaEditFragment fragment = (MediaEditFragment) o;
        return new AlbumInjector2(component, fragment);
    }
}
