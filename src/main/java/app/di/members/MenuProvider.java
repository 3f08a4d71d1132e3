package app.di.members;

import javax.inject.Provider;

public class MenuProvider implements Provider {

    public final MainActivitySubcomponent component;

    public MenuProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Every call returns a new ServiceBuilder (the More tab's injector factory).
        return new ServiceBuilder(component, null);
    }
}
