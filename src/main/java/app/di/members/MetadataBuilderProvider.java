package app.di.members;

public class MetadataBuilderProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public MetadataBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call builds a new MetadataBuilder bound to this same subcomponent.
        return new MetadataBuilder(component, null);
    }
}
