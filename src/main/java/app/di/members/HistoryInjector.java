/*
 * Fills a PlayerPagerFragment's dependencies. Only the view-model factory is lazy. The
 * preferences, mediaManager and navigator are all resolved during injection, through the app
 * component's preferences provider and static factory methods.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.player.pager.PlayerPagerFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class HistoryInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public HistoryInjector(
            MainActivitySubcomponent component,
            PlayerPagerFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        PlayerPagerFragment injectee = (PlayerPagerFragment) target;
        // Installs the injector from createDispatchingInjector() so that child fragments can be
        // injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // Resolved eagerly: the preferences provider's get() runs on every inject call.
        injectee.preferences = component.appComponent.preferences.get();
        injectee.mediaManager = MainActivitySubcomponent.createFactory(component);
        injectee.navigator = AppComponent2.createNavigator(component.appComponent);
    }

}
