/*
 * Use case whose stream fails at once with the given error and never touches the repository.
 */
package core.usecase

import io.reactivex.rxjava3.core.Flowable

class ErrorUseCase<Repo: Any>(
    private val error: Throwable
) : UseCase<Repo> {
    override fun build(repo: Repo): Flowable<*> {
        return Flowable.error<Any>(error)
    }
}
