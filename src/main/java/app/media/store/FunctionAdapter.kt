/*
 * Wraps a Kotlin function as an RxJava Function, delegating every apply call.
 */
package app.media.store

import io.reactivex.rxjava3.functions.Function

class FunctionAdapter<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R =
        function.invoke(t)
}
