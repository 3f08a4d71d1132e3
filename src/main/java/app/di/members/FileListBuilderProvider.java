/*
 * Hands out a new FileListBuilder bound to the subcomponent on each get() call, without caching
 * the result.
 */
package app.di.members;

import javax.inject.Provider;

public class FileListBuilderProvider implements Provider {

    public final MainActivitySubcomponent component;

    public FileListBuilderProvider(MainActivitySubcomponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return new FileListBuilder(component, null);
    }
}
