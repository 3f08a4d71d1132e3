/*
 * Returns a new TaskInjector for each RewardProfileFragment, bound to the stored subcomponent. The
 * cast rejects any other type, and the module argument is dropped.
 */
package app.di.members;

import app.factory.reward.RewardProfileFragment;
import dagger.android.AndroidInjector;

public final class TaskInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public TaskInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        RewardProfileFragment fragment = (RewardProfileFragment) o;
        return new TaskInjector(component, fragment);
    }
}
