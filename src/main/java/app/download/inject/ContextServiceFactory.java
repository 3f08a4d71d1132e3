/*
 * Builds a fresh DownloadManager on each get() from the Context the injected provider returns at
 * that moment, so nothing is cached and each caller gets its own instance.
 */
package app.download.inject;

import android.content.Context;
import javax.inject.Provider;

public final class ContextServiceFactory implements Provider {
    public final Provider<Context> contextProvider;

    public ContextServiceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new DownloadManager(context);
    }
}
