/*
 * Holds one shared AppAssetsManagerFactory, created when this class is initialized.
 */
package app.factory.core;

public abstract class AppAssetsFactories {
    public static final AppAssetsManagerFactory appAssetsManagerFactory = new AppAssetsManagerFactory();
}
