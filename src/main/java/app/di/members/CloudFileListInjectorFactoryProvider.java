package app.di.members;

public class CloudFileListInjectorFactoryProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public CloudFileListInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call returns a new CloudFileListInjectorFactory for this subcomponent, with a null
        // module.
        return new CloudFileListInjectorFactory(component, null);
    }
}
