package app.di.members;

import app.factory.library.cloud.CloudListFragment;

public final class PlaybackInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public PlaybackInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a CloudListFragment throws ClassCastException; each call returns a
        // fresh PlaybackInjector.
        CloudListFragment fragment = (CloudListFragment) o;
        return new PlaybackInjector(component, fragment, null);
    }
}
