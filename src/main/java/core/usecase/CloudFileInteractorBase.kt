/*
 * Base for use-case runners that need the network. Before each execute it checks connectivity, and
 * when the device is offline it swaps the requested use case for one that fails at once with
 * ConnectionException. The error mapping then turns that failure into the connection message.
 */
package core.usecase

import android.content.Context
import core.error.ConnectionException
import core.module.DependencyModule
import app.util.NetworkUtils
import io.reactivex.rxjava3.core.Scheduler

abstract class CloudFileInteractorBase<Repo: Any>(
    private val context: Context,
    scheduler: Scheduler,
    postExecutionThread: DependencyModule,
    repo: Repo
) : BaseUseCase<Repo>(scheduler, postExecutionThread, repo) {

    override fun <Result : Any> execute(
        useCase: UseCase<Repo>,
        scheduler: Scheduler?,
        callback: ((Result?, Throwable?) -> Unit)?
    ): DisposableHolder {
        // Checked once per call at execution time; a connection lost later is not caught here.
        if (!NetworkUtils.isOnline(context)) {
            // Uses the same scheduler and callback, so the caller receives the error on its usual
            // thread.
            return super.execute(
                ErrorUseCase<Repo>(ConnectionException("No connection")),
                scheduler,
                callback
            )
        } else {
            return super.execute(
                useCase,
                scheduler,
                callback
            )
        }
    }
}
