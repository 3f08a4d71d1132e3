/*
 * Creates a ViewModelFactory from a map that links each ViewModel class to the provider that
 * builds it.
 */
package app.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider<ViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryMapProvider;

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryMapProvider) {
        this.factoryMapProvider = factoryMapProvider;
    }

    @Override
    public ViewModelFactory get() {
        // The map is fetched again on each call, and a new factory wraps it, so each caller gets
        // its own factory.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> factoryMap = this.factoryMapProvider.get();
        // Unlike the providers above, the result goes unchecked.
        return new ViewModelFactory(factoryMap);
    }
}
