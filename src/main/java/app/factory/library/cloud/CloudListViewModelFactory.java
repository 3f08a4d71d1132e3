package app.factory.library.cloud;

import android.content.Context;

import com.code.app.view.main.library.cloud.CloudListViewModel;

import app.cloud.box.auth.BoxCloudDrive;
import app.auth.dropbox.DropboxAuthProvider;
import app.auth.google.GoogleAuthProvider;
import app.di.factory.viewmodel.common.OneDriveAuthenticator;

/**
 * Only the context reaches the constructor. The four cloud account fields are assigned after
 * construction, so they are unset while the constructor runs.
 */
public final class CloudListViewModelFactory implements i3.a.b {
    public final i3.a.b<Context> contextProvider;
    public final i3.a.b<GoogleAuthProvider> googleAccountProvider;
    public final i3.a.b<DropboxAuthProvider> dropboxAccountProvider;
    public final i3.a.b<BoxCloudDrive> boxAccountProvider;
    public final i3.a.b<OneDriveAuthenticator> oneDriveAccountProvider;

    public CloudListViewModelFactory(i3.a.b<Context> contextProvider, i3.a.b<GoogleAuthProvider> googleAccountProvider, i3.a.b<DropboxAuthProvider> dropboxAccountProvider, i3.a.b<BoxCloudDrive> boxAccountProvider, i3.a.b<OneDriveAuthenticator> oneDriveAccountProvider) {
        this.contextProvider = contextProvider;
        this.googleAccountProvider = googleAccountProvider;
        this.dropboxAccountProvider = dropboxAccountProvider;
        this.boxAccountProvider = boxAccountProvider;
        this.oneDriveAccountProvider = oneDriveAccountProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        CloudListViewModel obj = new CloudListViewModel(context);
        // get() is never called on the account providers. Each one goes through f3.c.b.a on its
        // own.
        obj.googleAccount = f3.c.b.a(googleAccountProvider);
        obj.dropboxAccount = f3.c.b.a(dropboxAccountProvider);
        obj.boxAccount = f3.c.b.a(boxAccountProvider);
        obj.oneDriveAccount = f3.c.b.a(oneDriveAccountProvider);
        return obj;
    }
}
