package app.media.core.interactor.ext

import core.usecase.BaseUseCase
import core.usecase.DisposableHolder
import core.usecase.UseCase

/**
 * Runs [useCase] on the interactor's scheduler and hands its result (or error) to [callback] on
 * the main thread; the work is tracked until the interactor is destroyed.
 */
fun <Repo : Any, Result : Any> BaseUseCase<Repo>.submit(
    useCase: UseCase<Repo>,
    callback: (Result?, Throwable?) -> Unit
): DisposableHolder = execute(useCase, null, callback)

/** The same as [submit], under the name the playlist editor uses. */
fun <Repo : Any, Result : Any> BaseUseCase<Repo>.execute(
    useCase: UseCase<Repo>,
    callback: (Result?, Throwable?) -> Unit
): DisposableHolder = execute(useCase, null, callback)
