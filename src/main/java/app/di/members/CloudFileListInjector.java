/*
 * Wires a CloudFileListFragment with its Android injector, a lazy view model factory, a media
 * manager from createFactory, and two ad members built from the app-level ad manager provider.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import ads.nativeview.AdFrequencyController;
import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class CloudFileListInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public CloudFileListInjector(MainActivitySubcomponent subcomponent, CloudFileListFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        CloudFileListFragment fragment = (CloudFileListFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.mediaManager = MainActivitySubcomponent.createFactory(component);

        // Unlike adManager below, this calls the provider right away, so the AdFrequencyController
        // is built around an ad manager fetched at injection time.
        fragment.adListManager = new AdFrequencyController(component.appComponent.adManagerProvider.get());

        fragment.adManager = DoubleCheck.lazy(component.appComponent.adManagerProvider);
    }
}
