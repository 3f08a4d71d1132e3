package app.factory.service;

/**
 * This factory has no dependencies, and each get() returns a new ExternalServerContext.
 */
public final class ServiceProviderFactory implements i3.a.b {
    @Override
    public Object get() {
        return new ExternalServerContext();
    }
}
