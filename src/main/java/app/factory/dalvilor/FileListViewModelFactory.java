/*
 * Creates a new FileListViewModel per get(), built from the Context the provider returns at that
 * moment.
 */
package app.factory.dalvilor;

import android.content.Context;

import com.code.app.view.main.dalvilor.FileListViewModel;
import javax.inject.Provider;

public final class FileListViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;

    public FileListViewModelFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        // Fetched eagerly because the view model's constructor requires it.
        Context context = contextProvider.get();
        return new FileListViewModel(context);
    }
}
