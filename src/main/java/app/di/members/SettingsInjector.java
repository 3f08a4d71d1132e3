/*
 * Injects a PrivacyFragment with the subcomponent's dispatching Android injector and a view model
 * factory wrapped by DoubleCheck.lazy, so the factory is resolved once, on the fragment's first
 * get.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.di.factory.more.PrivacyFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class SettingsInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Keeps only the subcomponent; the fragment argument is ignored.
     */
    public SettingsInjector(MainActivitySubcomponent subcomponent, PrivacyFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        PrivacyFragment fragment = (PrivacyFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
