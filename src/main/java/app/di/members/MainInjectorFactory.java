package app.di.members;

import com.code.app.view.main.MainFragment;

public final class MainInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public MainInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a MainFragment throws ClassCastException; each call returns a fresh
        // MainInjector.
        MainFragment fragment = (MainFragment) o;
        return new MainInjector(component, fragment);
    }
}
