/*
 * Injects a TabSortFragment with the subcomponent's dispatching Android injector and a view model
 * factory wrapped by DoubleCheck.lazy, so the factory provider runs only on the fragment's first
 * get.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.library.tabsort.TabSortFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class ItemInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * The fragment argument is not stored.
     */
    public ItemInjector(MainActivitySubcomponent subcomponent, TabSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        TabSortFragment fragment = (TabSortFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
