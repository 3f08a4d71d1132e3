/*
 * Each get() returns a new BoxCloudDrive built from contextProvider's current Context, typed as
 * Object because the class implements the raw Provider.
 */
package app.cloud.box.auth;

import android.content.Context;
import javax.inject.Provider;

public final class FileHelperFactory implements Provider {
    public final Provider<Context> contextProvider;

    public FileHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new BoxCloudDrive(this.contextProvider.get());
    }
}
