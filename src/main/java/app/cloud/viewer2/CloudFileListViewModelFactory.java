package app.cloud.viewer2;

import android.content.Context;

import com.code.app.view.main.cloudviewer.clouddrive.CloudFileListViewModel;

/**
 * Each get() returns a new CloudFileListViewModel built from the current Context; no instance is
 * kept here.
 */
public final class CloudFileListViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public CloudFileListViewModelFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new CloudFileListViewModel(this.contextProvider.get());
    }
}
