/*
 * Fills a FileListFragment's dependencies. The view-model factory stays lazy, while the
 * AdFrequencyController is built at once from the app component's AdManager, giving a new
 * controller for each inject call.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import com.code.app.view.main.dalvilor.FileListFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class FileListInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public FileListInjector(
            MainActivitySubcomponent component,
            FileListFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        FileListFragment injectee = (FileListFragment) target;
        // Installs the injector from createDispatchingInjector() so that nested fragments can be
        // injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // adManager.get() runs during injection, so errors from that provider appear here.
        injectee.adListManager = new AdFrequencyController(component.appComponent.adManager.get());
        AppComponent2.createNavigator(component.appComponent);
    }

}
