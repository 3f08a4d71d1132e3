/*
 * Fills a MediaListSortFragment with a child injector, a lazy view-model factory, and a
 * mediaManager. The mediaManager comes from the subcomponent's static createFactory method, which
 * runs during injection.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.library.listdetailssort.MediaListSortFragment;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

public final class ViewerInjector implements AndroidInjector {

    public final MainActivitySubcomponent component;

    public ViewerInjector(
            MainActivitySubcomponent component,
            MediaListSortFragment arg) {
        this.component = component;
    }

    @Override
    public void inject(Object target) {
        MediaListSortFragment injectee = (MediaListSortFragment) target;
        // Installs the injector from createDispatchingInjector() so that child fragments can be
        // injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(injectee, component.createDispatchingInjector());
        injectee.vmf = DoubleCheck.lazy(component.viewModelFactoryProvider);
        // This is computed on each inject call rather than lazily.
        injectee.mediaManager = MainActivitySubcomponent.createFactory(component);
    }


}
