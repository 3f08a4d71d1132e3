/*
 * Injects a CloudDriveFragment with only two members: the Android injector from the subcomponent
 * and a Lazy view model factory, so the factory is built on first use rather than at injection.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import com.code.app.view.main.cloudviewer.clouddrive.CloudDriveFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class CloudDriveInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Only the subcomponent is kept; the fragment to fill arrives later through inject.
     */
    public CloudDriveInjector(MainActivitySubcomponent subcomponent, CloudDriveFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        CloudDriveFragment fragment = (CloudDriveFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
    }
}
