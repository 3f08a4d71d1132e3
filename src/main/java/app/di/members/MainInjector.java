package app.di.members;

import com.code.app.view.main.MainFragment;

public final class MainInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public MainInjector(MainActivitySubcomponent subcomponent, MainFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-MainFragment argument throws ClassCastException before any field is assigned, so
        // no partial injection happens.
        MainFragment fragment = (MainFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
    }
}
