/*
 * Injects a FileListFragment2 with the subcomponent's dispatching Android injector and a Lazy
 * view-model factory; the subcomponent passed to the constructor is the only state it keeps.
 */
package app.di.members;

import dagger.android.support.DaggerFragment_MembersInjector;
import app.factory.dalvilor.FileListFragment2;
import dagger.internal.DoubleCheck;
import dagger.android.AndroidInjector;

public final class QueueMembersInjector implements AndroidInjector {
    public final MainActivitySubcomponent component;

    @Override
    public void inject(Object target) {
        FileListFragment2 instance = (FileListFragment2) target;
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.component.createDispatchingInjector());
        // The factory is resolved on the first get() of this Lazy, not here.
        instance.vmf = DoubleCheck.lazy(this.component.viewModelFactoryProvider);
    }

    public QueueMembersInjector(MainActivitySubcomponent component, FileListFragment2 unused) {
        this.component = component;
    }
}
