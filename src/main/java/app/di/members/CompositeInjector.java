/*
 * Injects a HomeListSortFragment with its Android injector from the subcomponent's dispatching
 * injector and a DoubleCheck-wrapped view model factory, which calls the provider once on first
 * access and reuses the result.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.library.homesort.HomeListSortFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class CompositeInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * The fragment argument is ignored; inject receives the actual target.
     */
    public CompositeInjector(MainActivitySubcomponent subcomponent, HomeListSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        HomeListSortFragment fragment = (HomeListSortFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
