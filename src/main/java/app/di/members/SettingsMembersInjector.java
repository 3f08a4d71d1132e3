package app.di.members;

import app.factory.reward.CongratulationFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class SettingsMembersInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;

    @Override
    public void inject(Object target) {
        CongratulationFragment instance = (CongratulationFragment) target;
        instance.childInjector = this.component.createDispatchingInjector();
        instance.viewModelFactory = DoubleCheck.lazy(this.component.viewModelFactoryProvider);
        // Unlike the two fields above, get() runs here, so the reward ad manager is resolved at
        // injection time.
        instance.rewardAdManager = this.component.appComponent.rewardAdManagerProvider.get();
    }

    public SettingsMembersInjector(MainActivitySubcomponent component, CongratulationFragment unused) {
        this.component = component;
    }
}
