/*
 * Creates a LocalServer per get() and sets its context field, after construction, to the
 * Application from the provider.
 */
package app.factory.service;

import android.app.Application;
import javax.inject.Provider;

public final class ApplicationServiceFactory implements Provider {
    public final Provider<Application> applicationProvider;

    public ApplicationServiceFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        LocalServer obj = new LocalServer();
        obj.context = applicationProvider.get();
        return obj;
    }
}
