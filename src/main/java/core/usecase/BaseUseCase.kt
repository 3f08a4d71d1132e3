/*
 * Runs a UseCase's Flowable against the held repository on the constructor scheduler and delivers
 * results on the given scheduler or on the main thread. Items and errors reach the caller's
 * callback through CallbackSubscriber, and ErrorMappingCallback rewrites the errors first. Every
 * subscription is tracked in one CompositeDisposable, so destroy cancels all outstanding work.
 */
package core.usecase

import core.module.DependencyModule
import app.util.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseUseCase<Repo: Any>(
    private val scheduler: Scheduler,
    private val postExecutionThread: DependencyModule,
    private val repo: Repo
): Disposable {

    /**
     * Holds each subscriber that execute creates; clear disposes them and leaves the container
     * usable for later calls.
     */
    private val disposables = CompositeDisposable()

    /**
     * The scheduler parameter only picks the observing thread, while work is always subscribed on
     * the constructor scheduler. With a null callback the stream still runs and its results are
     * dropped.
     */
    open fun <Result : Any> execute(
        useCase: UseCase<Repo>,
        scheduler: Scheduler? = null,
        callback: ((Result?, Throwable?) -> Unit)? = null
    ): DisposableHolder {
        // The use case's items are handed on as the type the callback takes.
        @Suppress("UNCHECKED_CAST")
        val flowable = (useCase.build(repo) as Flowable<Result>)
            .subscribeOn(this.scheduler)
            .observeOn(scheduler ?: AndroidSchedulers.mainThread())

        // The wrapper turns every error into a user-facing Exception before the caller sees it.
        val cbSubscriber = CallbackSubscriber<Result>(callback?.let { ErrorMappingCallback(it) })

        flowable.subscribe(cbSubscriber)

        // The returned holder lets the caller dispose this subscription or remove it from the
        // container.
        disposables.add(cbSubscriber)

        return DisposableHolder(cbSubscriber)
    }

    fun <Result : Any> executeWithCallback(
        useCase: UseCase<Repo>,
        scheduler: Scheduler? = null,
        callback: ((Result?, Throwable?) -> Unit)? = null
    ) {
        // Declared as var so the lambda can read the holder that is assigned once execute returns.
        var call: DisposableHolder? = null
        call = execute<Result>(useCase, scheduler) { result, error ->
            callback?.invoke(result, error)
            val current = call
            if (current != null) {
                // CompositeDisposable.remove also disposes, so only the first item or error
                // reaches the callback before the subscription is cancelled.
                disposables.remove(current.disposable)
            }
        }
    }

    /**
     * Cancels every tracked subscription; later execute calls still work.
     */
    override fun destroy() {
        disposables.clear()
     }
}
