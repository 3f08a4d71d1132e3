/*
 * Interactor for tag searches. It forwards a Context, the scheduler, the post-execution module and
 * the TagSearchRepository to CloudFileInteractorBase.
 */
package app.search

import android.content.Context
import core.module.DependencyModule
import core.usecase.CloudFileInteractorBase
import app.drive.files.TagSearchRepository
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

class SearchInteractor @Inject constructor(
    context: Context,
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repository: TagSearchRepository
) : CloudFileInteractorBase<TagSearchRepository>(context, scheduler, postExecutionThread, repository)
