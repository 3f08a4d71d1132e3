/*
 * Accepts a CongratulationFragment and returns a SettingsMembersInjector built with the stored
 * subcomponent and that fragment. The cast throws for any other type, and the module is not kept.
 */
package app.di.members;

import app.factory.reward.CongratulationFragment;
import dagger.android.AndroidInjector;

public final class ImageInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public ImageInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        CongratulationFragment fragment = (CongratulationFragment) o;
        return new SettingsMembersInjector(component, fragment);
    }
}
