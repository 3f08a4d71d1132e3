package app.di.members;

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
        // A non-QueueFragment argument throws ClassCastException before any field is assigned.
        QueueFragment fragment = (QueueFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);
        // preferences is fetched immediately through get(), so the fragment holds the value rather
        // than a provider.
        fragment.preferences = component.appComponent.preferences.get();
    }
}
