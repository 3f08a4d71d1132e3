package app.di.members;

public class ViewerBuilderProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public ViewerBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call builds a new ViewerBuilder bound to this same subcomponent.
        return new ViewerBuilder(component, null);
    }
}
