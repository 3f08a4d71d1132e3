/*
 * Creates a DownloadListViewModel with its no-argument constructor, then assigns the
 * DownloadManager from downloaderProvider to its downloader field before returning it, so the
 * model is handed out only with that field set. A new model is made on each call.
 */
package app.di.factory.download;

import app.download.inject.DownloadManager;
import com.code.app.view.main.cloudviewer.download.DownloadListViewModel;
import javax.inject.Provider;

public final class DownloadListViewModelFactory implements Provider {
    public final Provider<DownloadManager> downloaderProvider;

    public DownloadListViewModelFactory(Provider<DownloadManager> downloaderProvider) {
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public Object get() {
        DownloadListViewModel model = new DownloadListViewModel();
        model.downloader = this.downloaderProvider.get();
        return model;
    }
}
