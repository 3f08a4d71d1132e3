/*
 * Injects a MediaEditFragment from the activity subcomponent. The dialog fragment's Android
 * injector comes from the subcomponent's dispatching injector, and its view model factory comes
 * from createViewModelMap.
 */
package app.di.members;

import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import app.search.info.MediaEditFragment;
import dagger.android.AndroidInjector;

public final class AlbumInjector2 implements AndroidInjector {
    public final MainActivitySubcomponent component;
    /**
     * The fragment argument is not stored, so inject works only on the object it is handed.
     */
    public AlbumInjector2(MainActivitySubcomponent subcomponent, MediaEditFragment fragment) {
        this.component = subcomponent;
    }
    @Override
    public void inject(Object o) {
        MediaEditFragment fragment = (MediaEditFragment) o;
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(fragment, component.createDispatchingInjector());
        fragment.viewModelFactory = MainActivitySubcomponent.createViewModelMap(component);
        AppComponent2.getModule(component.appComponent);
    }
}
