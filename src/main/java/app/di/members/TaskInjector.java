package app.di.members;

import app.factory.reward.RewardProfileFragment;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class TaskInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;
    public TaskInjector(MainActivitySubcomponent subcomponent, RewardProfileFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        // A non-RewardProfileFragment argument throws ClassCastException before any field is
        // assigned, so no partial injection happens.
        RewardProfileFragment fragment = (RewardProfileFragment) o;
        fragment.androidInjector = component.createDispatchingInjector();
        fragment.viewModelFactory = DoubleCheck.lazy(component.viewModelFactoryProvider);
        fragment.rewardAdManagerProvider = DoubleCheck.lazy(component.appComponent.rewardAdManagerProvider);
    }
}
