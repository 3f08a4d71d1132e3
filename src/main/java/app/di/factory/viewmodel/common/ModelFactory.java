package app.di.factory.viewmodel.common;

public final class ModelFactory implements i3.a.b {
    @Override
    public Object get() {
        // No dependencies, so every call yields an independent AuthTokenProvider.
        return new AuthTokenProvider();
    }
}
