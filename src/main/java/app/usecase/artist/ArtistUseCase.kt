package app.usecase.artist

import app.drive.files.ArtistDataHolder
import core.module.DependencyModule
import core.usecase.BaseUseCase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

/**
 * Use case bound to the [ArtistDataHolder] repository.
 */
class ArtistUseCase @Inject constructor(
        scheduler: Scheduler,
        postExecutionThread: DependencyModule,
        repository: ArtistDataHolder)
    : BaseUseCase<ArtistDataHolder>(scheduler, postExecutionThread, repository)
