/*
 * Injectable CloudFileInteractorBase typed for CloudFileRepository but backed by a
 * LocalFileRepository; CloudFileDownloadListing hands it one ListingRequest per page through
 * executeWithCallback.
 */
package app.cloud

import android.content.Context
import app.drive.files.LocalFileRepository
import cloud.galtavel.CloudFileRepository
import core.module.DependencyModule
import core.usecase.CloudFileInteractorBase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class CloudFileLocalUseCase @Inject constructor(
    context: Context,
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: LocalFileRepository) :
    CloudFileInteractorBase<CloudFileRepository>(context, scheduler, postExecutionThread, repository)
