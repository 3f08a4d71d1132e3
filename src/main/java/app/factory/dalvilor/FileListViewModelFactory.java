package app.factory.dalvilor;

import android.content.Context;

import com.code.app.view.main.dalvilor.FileListViewModel;

/**
 * Each get() resolves the context again and builds a new FileListViewModel with it.
 */
public final class FileListViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;

    public FileListViewModelFactory(i3.a.b<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        return new FileListViewModel(context);
    }
}
