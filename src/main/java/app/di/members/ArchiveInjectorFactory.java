package app.di.members;

import app.queue.list.QueueFragment;

public final class ArchiveInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ArchiveInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a QueueFragment throws ClassCastException; each call returns a
        // fresh ArchiveInjector.
        QueueFragment fragment = (QueueFragment) o;
        return new ArchiveInjector(component, fragment);
    }
}
