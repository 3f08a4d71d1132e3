package app.factory.service;

import android.app.Application;

public final class ApplicationServiceFactory implements i3.a.b {
    public final i3.a.b<Application> applicationProvider;

    public ApplicationServiceFactory(i3.a.b<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        // The application is set after construction, so the LocalServer constructor runs without
        // it.
        LocalServer obj = new LocalServer();
        obj.application = applicationProvider.get();
        return obj;
    }
}
