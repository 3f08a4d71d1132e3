package app.di.factory.download;

import app.download.inject.DownloadManager;
import com.code.app.view.main.cloudviewer.download.DownloadListViewModel;

public final class DownloadListViewModelFactory implements i3.a.b {
    public final i3.a.b<DownloadManager> downloaderProvider;

    public DownloadListViewModelFactory(i3.a.b<DownloadManager> downloaderProvider) {
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public Object get() {
        // downloader is assigned only after the no-argument constructor returns, so the
        // constructor cannot rely on it.
        DownloadListViewModel model = new DownloadListViewModel();
        model.downloader = this.downloaderProvider.get();
        return model;
    }
}
