/*
 * Injects an EditInfoFragment. After setting the dialog fragment's Android injector, it builds a
 * fresh SearchInteractor from the app component's request headers and the current values of its
 * search data source, search service and HTTP client providers.
 */
package app.di.members;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import app.search.info.EditInfoFragment;
import app.search.SearchInteractor;
import dagger.android.AndroidInjector;

public final class DeviceInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public DeviceInjector(MainActivitySubcomponent subcomponent, EditInfoFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        EditInfoFragment fragment = (EditInfoFragment) o;
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        MainActivitySubcomponent subcomponent = component;
        AppComponent2 appComponent2 = subcomponent.appComponent;
        // A new interactor is made on each inject call. The three providers are each queried once
        // here, so the fragment keeps whatever they return at this moment.
        fragment.mediaTagInteractor = new SearchInteractor(
                                        appComponent2.requestHeaders,
                                                                appComponent2.searchDataSourceProvider.get(),
                                                                subcomponent.appComponent.searchServiceProvider.get(),
                                                                subcomponent.appComponent.httpRequestClientProvider.get());

        AppComponent2.getModule(component.appComponent);
    }
}
