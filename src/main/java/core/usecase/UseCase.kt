package core.usecase

import io.reactivex.rxjava3.core.Flowable

/**
 * Builds the stream against a repository; BaseUseCase applies the threading.
 */
interface UseCase<Repo : Any, out Result : Any> {
    fun build(repo: Repo): Flowable<out Result>
}
