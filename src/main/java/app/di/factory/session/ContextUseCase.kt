package app.di.factory.session

import android.content.Context
import core.module.DependencyModule
import core.usecase.BaseUseCase

/**
 * Passes scheduler, postExecutionThread and the Context repository unchanged to BaseUseCase.
 */
class ContextUseCase @i3.a.a constructor(
    scheduler: h3.a.j.b.k,
    postExecutionThread: DependencyModule,
    repository: Context
) : BaseUseCase<Context>(
    scheduler, postExecutionThread, repository
)
