/*
 * Injectable BaseUseCase bound to ArtworkDataHolder, so requests such as ArtistDataSource build
 * their artist-picture streams against that holder.
 */
package app.artist

import app.drive.files.ArtworkDataHolder
import core.module.DependencyModule
import core.usecase.BaseUseCase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class ArtistInteractor @Inject constructor(
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: ArtworkDataHolder) :
    BaseUseCase<ArtworkDataHolder>(scheduler, postExecutionThread, repository)
