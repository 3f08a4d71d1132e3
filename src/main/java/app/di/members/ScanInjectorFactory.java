package app.di.members;

import app.factory.lyricviewer.LyricViewerFragment;

public final class ScanInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ScanInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a LyricViewerFragment throws ClassCastException; each call returns
        // a fresh ScanInjector.
        LyricViewerFragment fragment = (LyricViewerFragment) o;
        return new ScanInjector(component, fragment, null);
    }
}
