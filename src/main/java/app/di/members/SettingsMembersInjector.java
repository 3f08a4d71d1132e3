package app.di.members;

import app.factory.reward.CongratulationFragment;

public final class SettingsMembersInjector implements f3.b.b {
    public final MainActivitySubcomponent component;

    @Override
    public void a(Object target) {
        CongratulationFragment instance = (CongratulationFragment) target;
        instance.childInjector = this.component.createDispatchingInjector();
        instance.viewModelFactory = f3.c.b.a(this.component.viewModelFactoryProvider);
        // Unlike the two fields above, get() runs here, so the reward ad manager is resolved at
        // injection time.
        instance.rewardAdManager = this.component.appComponent.rewardAdManagerProvider.get();
    }

    public SettingsMembersInjector(MainActivitySubcomponent component, CongratulationFragment unused) {
        this.component = component;
    }
}
