/*
 * Injectable BaseUseCase bound to MediaRepository; the request classes in this package build their
 * streams against that repository when run.
 */
package app.media

import app.drive.files.MediaRepository
import core.module.DependencyModule
import core.usecase.BaseUseCase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class MediaUseCase @Inject constructor(
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: MediaRepository) :
    BaseUseCase<MediaRepository>(scheduler, postExecutionThread, repository)
