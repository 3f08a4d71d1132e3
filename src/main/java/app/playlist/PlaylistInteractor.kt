/*
 * Injectable use-case runner for playlist actions: it passes the scheduler, the post-execution
 * module and the library dependencies unchanged to BaseUseCase.
 */
package app.playlist

import core.module.DependencyModule
import core.usecase.BaseUseCase
import app.drive.files.LibraryDependencies
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class PlaylistInteractor @Inject constructor(
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: LibraryDependencies
) : BaseUseCase<LibraryDependencies>(scheduler, postExecutionThread, repository)
