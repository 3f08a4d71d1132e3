/*
 * Fills a QueueFragment's dependencies: its Android injector, a lazily created view model factory,
 * a media manager built by createFactory, and the preferences value read once from the app
 * component.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.queue.list.QueueFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class ArchiveInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public ArchiveInjector(MainActivitySubcomponent subcomponent, QueueFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        QueueFragment fragment = (QueueFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        // DoubleCheck.lazy defers the provider call until the fragment first asks for the factory,
        // then caches the result.
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);
        fragment.preferences = component.appComponent.preferences.get();
    }
}
