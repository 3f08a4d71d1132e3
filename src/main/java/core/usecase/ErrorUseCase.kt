package core.usecase

import io.reactivex.rxjava3.core.Flowable

/**
 * Fails with the given error as soon as it is subscribed, without touching the repository.
 */
class ErrorUseCase<Repo: Any, out Result: Any>(
    private val error: Throwable
) : UseCase<Repo, Result> {
    override fun build(repo: Repo): Flowable<out Result> {
        return Flowable.error(error)
    }
}
