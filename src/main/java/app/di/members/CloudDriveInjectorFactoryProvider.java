package app.di.members;

public class CloudDriveInjectorFactoryProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public CloudDriveInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call returns a new CloudDriveInjectorFactory for this subcomponent, with a null
        // module.
        return new CloudDriveInjectorFactory(component, null);
    }
}
