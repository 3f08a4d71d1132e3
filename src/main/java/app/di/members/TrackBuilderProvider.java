package app.di.members;

public class TrackBuilderProvider implements i3.a.b {
    public final MainActivitySubcomponent component;
    public TrackBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        // Every call builds a new TrackBuilder bound to this same subcomponent.
        return new TrackBuilder(component, null);
    }
}
