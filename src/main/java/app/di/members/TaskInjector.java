/*
 * Injects a RewardProfileFragment with its Android injector plus two Lazy members, the view model
 * factory and the reward ad manager, whose providers run only when the fragment first calls get.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.reward.RewardProfileFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class TaskInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * Keeps only the subcomponent; the fragment to fill comes in through inject.
     */
    public TaskInjector(MainActivitySubcomponent subcomponent, RewardProfileFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        RewardProfileFragment fragment = (RewardProfileFragment) o;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.rewardAdManager = DoubleCheck.lazy(component.appComponent.rewardAdManagerProvider);
    }
}
