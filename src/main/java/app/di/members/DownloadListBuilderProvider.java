/*
 * Hands out a new DownloadListBuilder on every get, built from the stored subcomponent with null
 * as its second argument.
 */
package app.di.members;

import javax.inject.Provider;

public class DownloadListBuilderProvider implements Provider {
    public final MainActivitySubcomponent component;
    public DownloadListBuilderProvider(MainActivitySubcomponent subcomponent) {
        this.component = subcomponent;
    }
    @Override
    public Object get() {
        return new DownloadListBuilder(component, null);
    }
}
