/*
 * Creates a MainInjector bound to the stored subcomponent for each MainFragment. Other object
 * types cause a ClassCastException at the cast, and the module is not kept.
 */
package app.di.members;

import com.code.app.view.main.MainFragment;
import dagger.android.AndroidInjector;

public final class MainInjectorFactory implements AndroidInjector.Factory {
    public final MainActivitySubcomponent component;
    public MainInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public AndroidInjector create(Object o) {
        MainFragment fragment = (MainFragment) o;
        return new MainInjector(component, fragment);
    }
}
