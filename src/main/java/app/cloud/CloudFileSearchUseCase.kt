/*
 * Injectable CloudFileInteractorBase typed for CloudFileRepository but backed by a
 * DriveFileSource; CloudFileRecentListing hands it one ListingRequest per page through
 * executeWithCallback.
 */
package app.cloud

import android.content.Context
import app.drive.files.DriveFileSource
import cloud.galtavel.CloudFileRepository
import core.module.DependencyModule
import core.usecase.CloudFileInteractorBase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class CloudFileSearchUseCase @Inject constructor(
    context: Context,
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: DriveFileSource) :
    CloudFileInteractorBase<CloudFileRepository>(context, scheduler, postExecutionThread, repository)
