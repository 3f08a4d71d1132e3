/*
 * Builds a ScanInjector for each LyricViewerFragment using the stored subcomponent and a null
 * module. The factory's module parameter is not kept, and other objects fail the cast.
 */
package app.di.members;

import app.factory.lyricviewer.LyricViewerFragment;
import dagger.android.AndroidInjector;

public final class ScanInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ScanInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        LyricViewerFragment fragment = (LyricViewerFragment) o;
        return new ScanInjector(component, fragment, null);
    }
}
