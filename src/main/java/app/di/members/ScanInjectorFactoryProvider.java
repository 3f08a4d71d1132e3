package app.di.members;

public class ScanInjectorFactoryProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public ScanInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call returns a new ScanInjectorFactory for this subcomponent, with a null module.
        return new ScanInjectorFactory(component, null);
    }
}
