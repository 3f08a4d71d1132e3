package app.di.members;

import app.factory.reward.CongratulationFragment;

public final class ImageInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public ImageInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but a CongratulationFragment throws ClassCastException; each call
        // returns a fresh SettingsMembersInjector.
        CongratulationFragment fragment = (CongratulationFragment) o;
        return new SettingsMembersInjector(component, fragment);
    }
}
