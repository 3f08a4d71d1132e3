package app.di.members;

public class CongratulationBuilderProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public CongratulationBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call builds a new CongratulationBuilder bound to this same subcomponent.
        return new CongratulationBuilder(component, null);
    }
}
