package app.di.members;

import app.factory.reward.RewardProfileFragment;

public final class TaskInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public TaskInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a RewardProfileFragment throws ClassCastException; each call
        // returns a fresh TaskInjector.
        RewardProfileFragment fragment = (RewardProfileFragment) o;
        return new TaskInjector(component, fragment);
    }
}
