/*
 * Holds one shared ServiceProviderFactory, created when this class is initialized.
 */
package app.factory.service;

public abstract class ServiceFactories {
    public static final ServiceProviderFactory serviceProviderFactory = new ServiceProviderFactory();
}
