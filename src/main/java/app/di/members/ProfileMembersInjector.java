package app.di.members;

import ads.nativeview.AdFrequencyController;
import ads.nativeview.AdFrequencyControllerFactory;

import app.factory.core.MediaActions;
import app.factory.library.listdetails.ListDetailsFragment;
import app.utils.rating.ui.LazyHolder;
import app.utils.rating.ui.LazyHolderFactory;

public final class ProfileMembersInjector implements f3.b.b {
    public final MainActivitySubcomponent component;

    public i3.a.b<LazyHolder<MediaActions>> presenter;

    public i3.a.b<AdFrequencyController> adLoader;

    @Override
    public void a(Object target) {
        ListDetailsFragment instance = (ListDetailsFragment) target;
        instance.childInjector = this.component.createDispatchingInjector();
        instance.viewModelFactory = f3.c.b.a(this.component.viewModelFactoryProvider);
        instance.mediaManager = f3.c.b.a(this.presenter);
        instance.adListManager = f3.c.b.a(this.adLoader);
        // adListManager and adManager both draw on adManagerProvider, so changing that binding
        // affects both fields.
        instance.adManager = f3.c.b.a(this.component.appComponent.adManagerProvider);
    }

    public ProfileMembersInjector(MainActivitySubcomponent component, ListDetailsFragment unused, MainActivityBuilderProvider builderProvider) {
        this.component =  component;
        // Both factories are built once per injector, so every fragment injected through this
        // instance shares them.
        this.presenter = new LazyHolderFactory(component.sharedViewModelFactoryProvider);
        this.adLoader = new AdFrequencyControllerFactory(component.appComponent.adManagerProvider);
    }
}
