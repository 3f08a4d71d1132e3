package app.di.viewmodel;

import app.lifecycle.g0;

import java.util.Map;

public final class ViewModelFactoryProvider implements i3.a.b<ViewModelFactory> {
    public final i3.a.b<Map<Class<? extends g0>, i3.a.b<g0>>> factoryMapProvider;

    public ViewModelFactoryProvider(i3.a.b<Map<Class<? extends g0>, i3.a.b<g0>>> factoryMapProvider) {
        this.factoryMapProvider = factoryMapProvider;
    }

    @Override
    public ViewModelFactory get() {
        Map<Class<? extends g0>, i3.a.b<g0>> factoryMap = this.factoryMapProvider.get();
        return new ViewModelFactory(factoryMap);
    }
}
