package app.di.members;

import app.queue.list.QueueFragment;

public final class ArchiveInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public ArchiveInjector(MainActivitySubcomponent subcomponent, QueueFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-QueueFragment argument throws ClassCastException before any field is assigned.
        QueueFragment fragment = (QueueFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);
        // preferences is fetched immediately through get(), so the fragment holds the value rather
        // than a provider.
        fragment.preferences = component.appComponent.preferences.get();
    }
}
