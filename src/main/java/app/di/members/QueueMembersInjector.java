package app.di.members;

import app.factory.dalvilor.FileListFragment2;

public final class QueueMembersInjector implements f3.b.b {
    public final MainActivitySubcomponent component;

    @Override
    public void a(Object target) {
        FileListFragment2 instance = (FileListFragment2) target;
        instance.childInjector = this.component.createDispatchingInjector();
        instance.viewModelFactory = f3.c.b.a(this.component.viewModelFactoryProvider);
    }

    public QueueMembersInjector(MainActivitySubcomponent component, FileListFragment2 unused) {
        this.component = component;
    }
}
