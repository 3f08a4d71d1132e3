/*
 * Fills a PlayerSkinFragment with a child injector, a lazy view-model factory, and preferences
 * fetched immediately from the app component.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.themepicker.PlayerSkinFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class TrackInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public TrackInjector(
            MainActivitySubcomponent component,
            PlayerSkinFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        PlayerSkinFragment injectee = (PlayerSkinFragment) target;
        // Installs the injector from createDispatchingInjector() so that nested fragments can be
        // injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // The preferences provider's get() runs during injection, unlike vmf, which waits for
        // first use.
        injectee.preferences = component.appComponent.preferences.get();
    }

}
