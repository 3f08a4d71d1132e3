package app.usecase.config

import android.content.Context
import app.drive.files.AppConfigHolder
import core.module.DependencyModule
import core.usecase.CloudFileInteractorBase
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

/**
 * Use case bound to the [AppConfigHolder] repository.
 */
class AppConfigUseCase @Inject constructor(
        context: Context,
        scheduler: Scheduler,
        postExecutionThread: DependencyModule,
        repository: AppConfigHolder)
    : CloudFileInteractorBase<AppConfigHolder>(context, scheduler, postExecutionThread, repository)
