/*
 * Injects a CloudViewerFragment with the Android injector from the subcomponent's dispatching
 * injector and a Lazy view model factory that calls its provider once, on first access.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.cloud.viewer.CloudViewerFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class ZipInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * The fragment argument is not stored; only the subcomponent is kept.
     */
    public ZipInjector(MainActivitySubcomponent subcomponent, CloudViewerFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        CloudViewerFragment fragment = (CloudViewerFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
