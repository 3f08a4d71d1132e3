/*
 * Fills a ThemeFragment with a child-fragment injector and a lazily resolved view-model factory,
 * both taken from the subcomponent.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.ui.theme.ThemeFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class MetadataInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public MetadataInjector(
            MainActivitySubcomponent component,
            ThemeFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        ThemeFragment injectee = (ThemeFragment) target;
        // Installs the injector from createDispatchingInjector(), which child fragments of the
        // ThemeFragment use for their own injection.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }

}
