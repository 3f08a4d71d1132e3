package app.cloud.box.auth;

import android.content.Context;

public final class FileHelperFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public FileHelperFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // A new BoxCloudDrive is built on every call, from the supplied Context only.
        return new BoxCloudDrive(this.contextProvider.get());
    }
}
