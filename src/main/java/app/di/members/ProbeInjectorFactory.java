package app.di.members;

import app.factory.dalvilor.FileListFragment2;

public final class ProbeInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ProbeInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a FileListFragment2 throws ClassCastException; each call returns a
        // fresh QueueMembersInjector.
        FileListFragment2 fragment = (FileListFragment2) o;
        return new QueueMembersInjector(component, fragment);
    }
}
