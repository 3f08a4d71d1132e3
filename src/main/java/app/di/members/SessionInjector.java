/*
 * Injects a SearchFragment, a dialog fragment, with its Android injector, a view model factory
 * from createViewModelMap, and an AdFrequencyController around the current ad manager.
 */
package app.di.members;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import app.search.info.SearchFragment;
import dagger.android.AndroidInjector;

public final class SessionInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public SessionInjector(MainActivitySubcomponent subcomponent, SearchFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        SearchFragment fragment = (SearchFragment) o;
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.viewModelFactory = MainActivitySubcomponent.createViewModelMap(component);
        // The ad manager provider is called during injection, and a new controller wraps its
        // result on every inject call.
        fragment.adListManager = new AdFrequencyController(component.appComponent.adManagerProvider.get());
    }
}
