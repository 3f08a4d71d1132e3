/*
 * Injectable use case whose constructor forwards its scheduler, DependencyModule and Android
 * Context unchanged to BaseUseCase, adding no behavior of its own.
 */
package app.di.factory.session

import android.content.Context
import core.module.DependencyModule
import core.usecase.BaseUseCase
import javax.inject.Inject
import io.reactivex.rxjava3.core.Scheduler

class ContextUseCase @Inject constructor(
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: Context
) : BaseUseCase<Context>(
    scheduler, postExecutionThread, repository
)
