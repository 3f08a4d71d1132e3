package core.usecase

import io.reactivex.rxjava3.core.Flowable

/**
 * Builds the stream against a repository; BaseUseCase applies the threading. The items reach the
 * caller's callback as the type it expects.
 */
interface UseCase<Repo : Any> {
    fun build(repo: Repo): Flowable<*>
}
