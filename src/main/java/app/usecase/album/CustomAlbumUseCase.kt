package app.usecase.album

import app.drive.files.AlbumDataHolder
import core.module.DependencyModule
import core.usecase.BaseUseCase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

/**
 * Use case bound to the [AlbumDataHolder] repository.
 */
class CustomAlbumUseCase @Inject constructor(
        scheduler: Scheduler,
        postExecutionThread: DependencyModule,
        repository: AlbumDataHolder)
    : BaseUseCase<AlbumDataHolder>(scheduler, postExecutionThread, repository)
