/*
 * Builds a CloudListViewModel from a Context, then attaches four account sources as Lazy fields.
 * Construction needs only the Context. Each account provider is left untouched until the view
 * model first reads the matching Lazy.
 */
package app.factory.library.cloud;

import android.content.Context;

import com.code.app.view.main.library.cloud.CloudListViewModel;

import app.cloud.box.auth.BoxCloudDrive;
import app.auth.dropbox.DropboxAuthProvider;
import app.auth.google.GoogleAuthProvider;
import app.di.factory.viewmodel.common.OneDriveAuthenticator;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class CloudListViewModelFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<GoogleAuthProvider> googleAccountProvider;
    public final Provider<DropboxAuthProvider> dropboxAccountProvider;
    public final Provider<BoxCloudDrive> boxAccountProvider;
    public final Provider<OneDriveAuthenticator> oneDriveAccountProvider;

    public CloudListViewModelFactory(Provider<Context> contextProvider, Provider<GoogleAuthProvider> googleAccountProvider, Provider<DropboxAuthProvider> dropboxAccountProvider, Provider<BoxCloudDrive> boxAccountProvider, Provider<OneDriveAuthenticator> oneDriveAccountProvider) {
        this.contextProvider = contextProvider;
        this.googleAccountProvider = googleAccountProvider;
        this.dropboxAccountProvider = dropboxAccountProvider;
        this.boxAccountProvider = boxAccountProvider;
        this.oneDriveAccountProvider = oneDriveAccountProvider;
    }

    @Override
    public Object get() {
        // Resolved before construction, since the constructor is the only consumer of the Context
        // here.
        Context context = contextProvider.get();
        CloudListViewModel obj = new CloudListViewModel(context);
        // get() is never called on the account providers. Each one goes through DoubleCheck.lazy on its
        // own.
        obj.googleAccount = DoubleCheck.lazy(googleAccountProvider);
        obj.dropboxAccount = DoubleCheck.lazy(dropboxAccountProvider);
        obj.boxAccount = DoubleCheck.lazy(boxAccountProvider);
        obj.oneDriveAccount = DoubleCheck.lazy(oneDriveAccountProvider);
        return obj;
    }
}
