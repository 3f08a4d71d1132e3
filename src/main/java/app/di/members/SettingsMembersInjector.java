/*
 * Injects a CongratulationFragment with the subcomponent's dispatching injector, a Lazy view-model
 * factory and a reward-ad manager taken from the app component.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.reward.CongratulationFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class SettingsMembersInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;

    @Override
    public void inject(Object target) {
        CongratulationFragment instance = (CongratulationFragment) target;
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.component.createDispatchingInjector());
        instance.vmf = DoubleCheck.lazy(this.component.viewModelFactoryProvider);
        // Unlike vmf, this field is resolved eagerly: get() runs during inject, so the manager
        // already exists before the fragment first reads it.
        instance.rewardAdManager = this.component.appComponent.rewardAdManagerProvider.get();
    }

    public SettingsMembersInjector(MainActivitySubcomponent component, CongratulationFragment unused) {
        this.component = component;
    }
}
