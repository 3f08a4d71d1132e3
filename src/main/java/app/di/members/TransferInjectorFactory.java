package app.di.members;

import app.factory.library.artistlist.ArtistListFragment;

public final class TransferInjectorFactory implements f3.b.a {
    public final MainActivitySubcomponent component;
    public TransferInjectorFactory(MainActivitySubcomponent subcomponent, ComponentModule module) {
        this.component = subcomponent;
    }
    @Override
    public f3.b.b a(Object o) {
        // Passing anything but an ArtistListFragment throws ClassCastException; each call returns
        // a fresh TransferInjector.
        ArtistListFragment fragment = (ArtistListFragment) o;
        return new TransferInjector(component, fragment, null);
    }
}
