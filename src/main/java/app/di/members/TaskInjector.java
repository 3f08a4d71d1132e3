package app.di.members;

import app.factory.reward.RewardProfileFragment;

public final class TaskInjector implements f3.b.b {
    public final MainActivitySubcomponent component;
    public TaskInjector(MainActivitySubcomponent subcomponent, RewardProfileFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void a(Object o) {
        // A non-RewardProfileFragment argument throws ClassCastException before any field is
        // assigned, so no partial injection happens.
        RewardProfileFragment fragment = (RewardProfileFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = f3.c.b.a(component.viewModelFactoryProvider);
        fragment.rewardAdManagerProvider = f3.c.b.a(component.appComponent.rewardAdManagerProvider);
    }
}
