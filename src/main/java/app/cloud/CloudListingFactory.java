/*
 * Turns one CloudDriveType, fixed at construction, into a fresh CloudFileListing on each get().
 * The call draws a Context, a Scheduler and a DependencyModule from the three providers and
 * creates that drive's data source with the drive's file mapper attached. It then wraps the source
 * in a use case built from the same three values, and that use case in a listing. Each of the four
 * drive types gets its own source, mapper, use case and listing class, so nothing is shared
 * between calls or drives.
 */
package app.cloud;

import android.content.Context;

import app.cloud.mapper.BoxCloudFileMapper;
import app.cloud.mapper.DropboxCloudFileMapper;
import app.cloud.mapper.GoogleDriveCloudFileMapper;
import app.cloud.mapper.OneDriveFileMapper;
import app.drive.files.CloudFileDataSource;
import app.drive.files.CloudFileSource;
import app.drive.files.DriveFileSource;
import app.drive.files.LocalFileRepository;
import com.code.domain.app.model.CloudDriveType;
import core.module.DependencyModule;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * The per-drive loader providers (googleDrive/dropbox/boxDrive/oneDriveLoaderProvider) that
 * CloudFileListFragment picks by CloudDriveType name: each get() builds a new listing over that
 * drive's source, its use case running on the given scheduler.
 */
public final class CloudListingFactory implements Provider<CloudFileListing> {
    /**
     * Chosen once; every get() switches on it, so one factory only ever builds one kind of
     * listing.
     */
    public final CloudDriveType driveType;
    public final Provider<Context> contextProvider;
    public final Provider<Scheduler> schedulerProvider;
    /**
     * Its value is handed to each use case right after the scheduler.
     */
    public final Provider<DependencyModule> postExecutionThreadProvider;

    public CloudListingFactory(CloudDriveType driveType, Provider<Context> contextProvider,
                               Provider<Scheduler> schedulerProvider, Provider<DependencyModule> postExecutionThreadProvider) {
        this.driveType = driveType;
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public CloudFileListing get() {
        // The providers are asked before the switch, so even a drive type that ends in the
        // exception has drawn from all three.
        Context context = contextProvider.get();
        Scheduler scheduler = schedulerProvider.get();
        DependencyModule postExecutionThread = postExecutionThreadProvider.get();
        switch (driveType) {
            case GoogleDrive: {
                DriveFileSource source = new DriveFileSource(context);
                // The mapper is assigned after the source is built and before the use case
                // receives the source.
                source.mapper = new GoogleDriveCloudFileMapper();
                return new CloudFileRecentListing(new CloudFileSearchUseCase(context, scheduler, postExecutionThread, source));
            }
            case Dropbox: {
                CloudFileSource source = new CloudFileSource(context);
                source.fileMapper = new DropboxCloudFileMapper();
                return new CloudFileFavoritesListing(new CloudFileFavoritesUseCase(context, scheduler, postExecutionThread, source));
            }
            case BoxDrive: {
                CloudFileDataSource source = new CloudFileDataSource(context);
                source.fileMapper = new BoxCloudFileMapper();
                return new CloudFileSearchListing(new CloudFileUseCase(context, scheduler, postExecutionThread, source));
            }
            case OneDrive: {
                LocalFileRepository source = new LocalFileRepository(context);
                source.mapper = new OneDriveFileMapper();
                return new CloudFileDownloadListing(new CloudFileLocalUseCase(context, scheduler, postExecutionThread, source));
            }
            // Any other CloudDriveType constant fails here at get() time, not when the factory is
            // created; a null driveType throws NullPointerException at the switch instead.
            default:
                throw new IllegalArgumentException("No listing for " + driveType);
        }
    }
}
