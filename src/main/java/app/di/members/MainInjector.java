/*
 * Injects a MainFragment with two members: the Android injector from the subcomponent's
 * dispatching injector, and a Lazy view model factory that resolves its provider once, on first
 * access.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import com.code.app.view.main.MainFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class MainInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Keeps only the subcomponent; the fragment argument is ignored.
     */
    public MainInjector(MainActivitySubcomponent subcomponent, MainFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        MainFragment fragment = (MainFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
