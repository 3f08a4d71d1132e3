package app.di.members;

import app.factory.library.tabsort.TabSortFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class ItemInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public ItemInjector(MainActivitySubcomponent subcomponent, TabSortFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        // A non-TabSortFragment argument throws ClassCastException before any field is assigned,
        // so no partial injection happens.
        TabSortFragment fragment = (TabSortFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
