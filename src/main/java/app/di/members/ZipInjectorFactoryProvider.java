package app.di.members;

public class ZipInjectorFactoryProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public ZipInjectorFactoryProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call returns a new ZipInjectorFactory for this subcomponent, with a null module.
        return new ZipInjectorFactory(component, null);
    }
}
