package app.media.store;

public final class DefaultFactory implements i3.a.b {
    @Override
    public Object get() {
        // No dependencies, so each call yields an independent AlbumRepository.
        return new AlbumRepository();
    }
}
