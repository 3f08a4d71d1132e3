/*
 * Fills the dependency fields of a ListDetailsFragment after the framework hands it over. The
 * constructor builds two providers from bindings on the subcomponent and app component. Each
 * inject call first sets the fragment's Android injector, then wraps those two providers and two
 * component providers in Lazy holders.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerProvider;

import app.factory.core.MediaActions;
import app.factory.library.listdetails.ListDetailsFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderProvider;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.android.AndroidInjector;

public final class ProfileMembersInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;

    public Provider<LazyHolder<MediaActions>> presenter;

    public Provider<AdFrequencyController> adLoader;

    @Override
    public void inject(Object target) {
        // The cast throws ClassCastException for any target that is not a ListDetailsFragment.
        ListDetailsFragment instance = (ListDetailsFragment) target;
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.component.createDispatchingInjector());
        // DoubleCheck.lazy calls its provider at most once per Lazy, so each fragment resolves and
        // caches its own value on first use, not during inject.
        instance.vmf = DoubleCheck.lazy(this.component.viewModelFactoryProvider);
        instance.mediaManager = DoubleCheck.lazy(this.presenter);
        instance.adListManager = DoubleCheck.lazy(this.adLoader);
        instance.adManager = DoubleCheck.lazy(this.component.appComponent.adManagerProvider);
    }

    public ProfileMembersInjector(MainActivitySubcomponent component, ListDetailsFragment unused, MainActivityBuilderProvider builderProvider) {
        this.component =  component;
        this.presenter = new LazyHolderProvider(component.sharedViewModelFactoryProvider);
        this.adLoader = new AdFrequencyControllerProvider(component.appComponent.adManagerProvider);
    }
}
