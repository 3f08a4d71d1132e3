/*
 * Builds a new CloudFileListViewModel on each get() call from the Context that contextProvider
 * supplies; because Provider is used raw, callers receive Object and must cast it to the view
 * model type.
 */
package app.cloud.viewer2;

import android.content.Context;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListViewModel;
import javax.inject.Provider;

public final class CloudFileListViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;

    public CloudFileListViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new CloudFileListViewModel(this.contextProvider.get());
    }
}
